/*
 * Kotlin zero-argument function that detaches a given status observer and interests observer from
 * the view model's LiveData, then returns Unit. Each removal reads the view model again. Each is
 * skipped on its own when the view model or its LiveData is null, so one missing source does not
 * block the other.
 */
package app.publications.listeners;

import androidx.lifecycle.LiveData;

import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView;

import java.util.List;

import app.core.Resource;
import app.hub.HomeViewContract;
import app.publication.Interest;

public final class RemoveInterestObserversAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public final SearchResultsInterestsView view;
    public final androidx.lifecycle.Observer statusObserver;
    public final androidx.lifecycle.Observer interestsObserver;

    public RemoveInterestObserversAction(SearchResultsInterestsView view, androidx.lifecycle.Observer statusObserver,
            androidx.lifecycle.Observer interestsObserver) {
        super(0);
        this.view = view;
        this.statusObserver = statusObserver;
        this.interestsObserver = interestsObserver;
    }

    @Override
    public Object invoke() {
        // Detach both observers from the view model's live data
        HomeViewContract viewModel = this.view.viewModelRef.get();
        if (viewModel != null) {
            LiveData<Resource<Boolean>> statusData = viewModel.getStatus();
            if (statusData != null) {
                // removeObserver detaches only this observer instance; other observers on the same
                // LiveData stay attached.
                statusData.removeObserver(this.statusObserver);
            }
        }
        HomeViewContract interestsViewModel = this.view.viewModelRef.get();
        if (interestsViewModel != null) {
            LiveData<Resource<List<Interest>>> interestsData = interestsViewModel.getInterests();
            if (interestsData != null) {
                interestsData.removeObserver(this.interestsObserver);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
