/*
 * Observer for trending searches that reads the current trending value on each change. A
 * successful empty list shows the no-trending message in the search status view. Any other value
 * binds the loading status and, when data is present, hands the items to the suggestions view
 * through AdUtils.whenLaidOut, as SuggestionsObserver does.
 */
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

public final class TrendingObserver<T> implements Observer {
    public final SearchController owner;

    public TrendingObserver(SearchController owner) {
        this.owner = owner;
    }

    @Override
    public void onChanged(Object o) {
        View view1= owner.getView();
        HomeViewContract homeViewContract= owner.viewModel;
        Resource<List<SearchItem>>  d = (Resource)homeViewContract.getTrending().getValue();
        // Does nothing until the controller has a view and trending holds a value; the argument
        // passed to onChanged is ignored.
        if (view1 != null && d != null) {
            HomeViewContract homeViewContract2= owner.viewModel;
            Resource<List<SearchItem>>  value2 = (Resource)homeViewContract2.getTrending().getValue();
            boolean isNotEmpty;
            // isNotEmpty is false only for a Success holding an empty list, so loading, error and
            // non-empty success all take the binding branch. Success with no items shows the
            // message, and Success with one item binds it.
            isNotEmpty = !(((value2 instanceof Resource.Success) && ((List)((Resource.Success)value2).value).isEmpty() ? true : false));


            if (!isNotEmpty) {
                String noTrendingMessage=owner.getString(R.string.search_no_trending);
                LoadingStatusView loadingStatusView= view1.findViewById(R.id.search_loading_status_view);
                // If the status view is missing, the no-trending message is not shown anywhere.
                if (loadingStatusView != null) {
                    LoadingStatusView.showMessage(loadingStatusView, noTrendingMessage, false, 2, null);
                }
            } else {
                LoadingStatusBinder.bind(d,
                        (LoadingStatusView) view1.findViewById(R.id.search_loading_status_view),
                        null,
                        2);
                // Loading and error states have their status bound above, but the list is bound
                // only when data is present.
                List<SearchItem>  dataOrNull = d.getData();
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
}
