/*
 * Feeds search results into the Articles section of a search pager. Each time the observed
 * Resource changes, a Success whose data starts at offset 0 hands its item list to
 * SearchPagerAdapter.refreshSection for the Articles tab. Any other Resource, null data or a later
 * page leaves the adapter untouched.
 */
package app.publications.hub;

import androidx.lifecycle.Observer;

import app.core.Resource;
import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter;
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;

public final class ArticlesObserver<T> implements Observer<Resource<ArticlesSearchResult>> {
    public final SearchPagerAdapter adapter;
    public ArticlesObserver(SearchPagerAdapter searchPagerAdapter) {

        this.adapter = searchPagerAdapter;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Resource<ArticlesSearchResult> resource) {
        Resource<ArticlesSearchResult> resource2 = resource;
        if (resource2 != null && (resource2 instanceof Resource.Success)) {
            ArticlesSearchResult data = resource.getData();
            // Only the first page of results refreshes the Articles section
            if (data != null && data.getStartOffset() == 0) {
                SearchPagerAdapter searchPagerAdapter = this.adapter;
                ArticlesSearchResult data2 = resource.getData();
                // The data is read from the resource again here, and a null item list is passed on
                // as null rather than skipped.
                SearchPagerAdapter.refreshSection(searchPagerAdapter, data2 != null ? data2.getItems() : null, SearchPagerAdapter.SearchTab.Articles);
            }
        }
    }
}
