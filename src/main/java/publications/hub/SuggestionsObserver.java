package publications.hub;

import android.view.View;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.publications.view.SearchSuggestionsView;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.thanthi.dtnext.dtnextapplication.R;

import app.ads.AdUtils;
import loading.LoadingStatusBinder;
import app.hub.HomeViewContract;
import app.publications.listeners.SearchSuggestionsBinder;
import catalog.SearchItem;
import app.core.Resource;

import java.util.List;

/**
 * On each change, reads the current suggestions from the view model and binds their loading state
 * to the search status view. When data is present, it hands the list to AdUtils.whenLaidOut with a
 * SearchSuggestionsBinder for the suggestions view.
 */
public final class SuggestionsObserver<T> implements Observer {
    public final SearchController owner;

    public SuggestionsObserver(SearchController owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object o) {
        View view= owner.getView();
        HomeViewContract homeViewContract= owner.viewModel;
        // The value is read again from the view model; the argument passed to onChanged is
        // ignored.
        Resource<List<SearchItem>>  d = (Resource)homeViewContract.getSuggestions().getValue();
        // Does nothing until the controller has a view and the suggestions hold a value.
        if (view != null && d != null) {
            LoadingStatusBinder.bind(d, (LoadingStatusView) view.findViewById(R.id.search_loading_status_view), null, 2);
            List<SearchItem>  dataOrNull = d.getData();
            // The status is bound even without data, and the suggestion list is then left
            // unchanged.
            if (dataOrNull != null) {
                SearchSuggestionsView suggestionsView= owner.suggestionsView;
                if (suggestionsView != null) {
                    List<SearchItem> list = dataOrNull;
                    AdUtils.whenLaidOut(suggestionsView, new SearchSuggestionsBinder(suggestionsView, list));
                }
            }
        }
    }
}
