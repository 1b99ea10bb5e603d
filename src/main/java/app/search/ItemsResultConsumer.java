/*
 * Completes a category load from a pair of the categories and a filter string. If the list is the
 * same instance as the marker list the loader created, the previous resource is restored.
 * Otherwise filter is saved and items becomes a Success of the list. The completion then receives
 * items, and a pending delayed flag leads to one more fetchItems with the same callback.
 */
package app.search;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import app.core.Resource;
import kotlin.jvm.functions.Function1;
import kotlin.Pair;
import io.reactivex.rxjava3.functions.Consumer;

public final class ItemsResultConsumer<T> implements Consumer {
    public final FeaturedLoader $owner;
    public final List $items;
    public final Resource $state;
    public final Function1 $completion;

    @Override
    public void accept(Object o) {
        Pair data = (Pair) o;
        Object first = data.getFirst();
        // This compares identity, not equality, so an empty list from the pipeline still counts as
        // a real result.
        if ((List) first == $items) {
            this.$owner.setItems($state);
        } else {
            FeaturedLoader loader = this.$owner;
            loader.filter = (String) data.getSecond();
            Intrinsics.checkNotNullExpressionValue(first, "data.first");
            loader.setItems(new Resource.Success(first, false));
        }
        $completion.invoke(this.$owner.items);
        FeaturedLoader loader = this.$owner;
        if (loader.delayed) {
            loader.delayed = false;
            loader.fetchItems($completion);
        }
    }

    public ItemsResultConsumer(FeaturedLoader owner, List items, Resource state, Function1 completion) {
        $owner = owner;
        $items = items;
        $state = state;
        $completion = completion;
    }
}
