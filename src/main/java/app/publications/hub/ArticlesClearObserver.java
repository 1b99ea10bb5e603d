/*
 * Clears a search-results articles adapter when the observed Boolean becomes true. It first clears
 * the reset signal that the home view holds, if the view reference still yields a view, and then
 * removes every row and resets the header count to zero; false or null values change nothing.
 */
package app.publications.hub;

import androidx.lifecycle.Observer;
import androidx.lifecycle.MutableLiveData;

import app.hub.HomeViewContract;
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter;
import items.AdapterItem;

import java.util.List;

public final class ArticlesClearObserver<T> implements Observer<Boolean> {
    public final /* synthetic */ SearchResultsArticlesAdapter adapter;

    public ArticlesClearObserver(SearchResultsArticlesAdapter searchResultsArticlesAdapter) {
        this.adapter = searchResultsArticlesAdapter;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Boolean bool) {
        MutableLiveData<Boolean> resetSignal;
        if (Boolean.TRUE.equals(bool)) {
            HomeViewContract homeView = this.adapter.getViewRef().get();
            if (homeView != null && (resetSignal = homeView.getResetSignal()) != null) {
                resetSignal.setValue(null);
            }
            List<AdapterItem> list = this.adapter.items;
            // The size must be read before clear(), because the removed range is reported with the
            // old count; 7 rows are reported as positions 0 to 6.
            int size = list.size();
            list.clear();
            this.adapter.notifyItemRangeRemoved(0, size);
            this.adapter.setHeaderCount(0);
        }
    }
}
