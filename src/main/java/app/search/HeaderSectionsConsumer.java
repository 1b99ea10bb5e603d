/*
 * Builds the suggestions list from a response: a RetryItem comes first, followed by every response
 * item. The list is stored in suggestionsResult as a Success derived from its previous value and
 * then passed to the completion callback.
 */
package app.search;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import app.core.Resource;
import kotlin.jvm.functions.Function1;
import catalog.SearchItem;
import io.reactivex.rxjava3.functions.Consumer;

public final class HeaderSectionsConsumer<T> implements Consumer {
    public final SearchDataSource $state;
    public final Function1 $completion;

    @Override
    public void accept(Object o) {
        List list = (List) o;
        List mutableList = CollectionsKt.mutableListOf(new SearchItem[]{SearchItem.RetryItem.INSTANCE});
        Intrinsics.checkNotNullExpressionValue(list, "response");
        // Index 1 inserts right after the RetryItem; an empty response leaves a list holding only
        // that item.
        mutableList.addAll(1, list);
        SearchDataSource viewModel = this.$state;
        viewModel.suggestionsResult = viewModel.suggestionsResult.toSuccess(mutableList);
        $completion.invoke(this.$state.suggestionsResult);
    }

    public HeaderSectionsConsumer(SearchDataSource state, Function1 completion) {
        $state = state;
        $completion = completion;
    }
}
