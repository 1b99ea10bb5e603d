package app.search;

import app.core.Resource;
import app.functions.Function;
import app.rx.Consumer;

public final class ItemsErrorConsumer<T> implements Consumer {
    public final FeaturedLoader $owner;
    public final Function $completion;

    @Override
    public void accept(Object o) {
        FeaturedLoader loader = this.$owner;
        // Any error turns the current items into an Error with an empty message; the throwable
        // itself is not used.
        loader.setItems(Resource.asError(loader.items, "", true, null, false, 12, null));
        $completion.invoke(this.$owner.items);
    }

    public ItemsErrorConsumer(FeaturedLoader owner, Function completion) {
        $owner = owner;
        $completion = completion;
    }
}
