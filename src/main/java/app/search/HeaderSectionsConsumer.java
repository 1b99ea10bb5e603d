package app.search;

import java.util.List;

import app.arrays.ArrayUtils;
import app.checks.Intrinsics;
import app.core.Resource;
import app.functions.Function;
import catalog.SearchItem;
import app.rx.Consumer;

public final class HeaderSectionsConsumer<T> implements Consumer {
    public final SearchViewModel2 $state;
    public final Function $completion;

    @Override
    public void accept(Object o) {
        List list = (List) o;
        // RetryItem always sits at index 0 and response items follow it, e.g. response [a, b]
        // gives [RetryItem, a, b].
        List mutableList = ArrayUtils.mutableListOf(new SearchItem[]{SearchItem.RetryItem.INSTANCE});
        Intrinsics.checkNotNullExpressionValue(list, "response");
        mutableList.addAll(1, list);
        SearchViewModel2 viewModel = this.$state;
        viewModel.suggestionsResult = Resource.asSuccess(viewModel.suggestionsResult, mutableList, false, 2, null);
        $completion.invoke(this.$state.suggestionsResult);
    }

    public HeaderSectionsConsumer(SearchViewModel2 state, Function completion) {
        $state = state;
        $completion = completion;
    }
}
