/*
 * Appends a newly loaded page of interests to those already shown. It copies currentInterests, or
 * starts empty when that is null. The InterestsManager then adds the page's missing items, and
 * searchState is set to a Success with the merged list and a more-pages flag.
 */
package app.hub;

import app.core.Resource;
import app.interests.InterestsManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;

public final class InterestsUpdater<T> implements Consumer {
    public final List currentInterests;
    public final InterestsManager interestsMerger;
    public final SearchViewModel2 viewModel;

    public InterestsUpdater(List list, InterestsManager interestsManager, SearchViewModel2 viewModel) {
        this.currentInterests = list;
        this.interestsMerger = interestsManager;
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object o) {
        List items = (List) o;
        ArrayList merged = new ArrayList<>();
        List list = currentInterests;
        if (list != null) {
            merged.addAll(list);
        }

        interestsMerger.addMissing(merged, items);

        androidx.lifecycle.MutableLiveData resultState = viewModel.searchState;

        Resource previousResult = (Resource) resultState.getValue();
        // Throws when searchState holds no value yet.
        Objects.requireNonNull(previousResult);

        // A full page suggests more may follow: with a pageSize of 20, a page of 20 items gives
        // true and a page of 7 gives false.
        boolean hasMoreItems = (items.size() >= interestsMerger.pageSize);
        resultState.setValue(new Resource.Success<>(merged, hasMoreItems));
    }
}
