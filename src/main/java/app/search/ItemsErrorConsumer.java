/*
 * On a failed category load, sets the loader's items to an Error with an empty message and passes
 * it to the completion callback. delayed is left untouched here, so no extra fetchItems call
 * follows.
 */
package app.search;

import app.core.Resource;
import kotlin.jvm.functions.Function1;
import io.reactivex.rxjava3.functions.Consumer;

public final class ItemsErrorConsumer<T> implements Consumer {
    public final FeaturedLoader $owner;
    public final Function1 $completion;

    @Override
    public void accept(Object o) {
        FeaturedLoader loader = this.$owner;
        loader.setItems(loader.items.toError("", true));
        $completion.invoke(this.$owner.items);
    }

    public ItemsErrorConsumer(FeaturedLoader owner, Function1 completion) {
        $owner = owner;
        $completion = completion;
    }
}
