/*
 * Keeps a publications section at the top of the article search results in step with the
 * publication search result. A Success with newspapers inserts a header row and a carousel row
 * once, grows the header count and triggers the adapter's load-more action, then calls
 * insertLoadStories. An empty newspaper list, an Error or an Idle result removes the section. Any
 * other Resource state leaves the adapter as it is.
 */
package app.publications.hub;

import androidx.lifecycle.Observer;

import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView;

import java.util.Collection;

import items.AdapterItem;
import app.core.Resource;
import app.feed.model.HubSource;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SearchResultsObserver<T> implements Observer {
    public final SearchResultsArticlesAdapter adapter;

    public SearchResultsObserver(SearchResultsArticlesAdapter searchResultsArticlesAdapter) {
        this.adapter = searchResultsArticlesAdapter;
    }

    @Override
    public void onChanged(Object o) {
        Resource publicationsSearchResult = (Resource) o;

        if (publicationsSearchResult instanceof Resource.Success) {
            Collection<Publication> collection = (Collection) ((PublicationsSearchResult)((Resource.Success)publicationsSearchResult).value).getNewspapers().getData();
            // A null newspaper collection is treated like an empty one.
            if (collection == null || collection.isEmpty()) {
                SearchResultsArticlesAdapter.removePublicationsSection(this.adapter);
            } else {
                SearchResultsArticlesAdapter adapter = this.adapter;
                // The header check stops repeated Success values from inserting the two rows
                // twice.
                if (!adapter.hasPublicationsHeader()) {
                    adapter.items.add(0, new AdapterItem(new HubSource(HubSource.HubSourceType.SEARCH_PUBLICATIONS)));
                    adapter.items.add(1, new AdapterItem(new SearchResultsArticlesView.PublicationsCarousel()));
                    // The header count grows by exactly the two rows inserted at positions 0 and
                    // 1.
                    adapter.setHeaderCount(adapter.getHeaderCount() + 2);

                    // Notifying after both list inserts tells the RecyclerView about the two new
                    // top rows in one range.
                    adapter.notifyItemRangeInserted(0, 2);

                    Function0<Unit> loadMorePub = adapter.getLoadMoreAction();
                    if (loadMorePub != null) {
                        loadMorePub.invoke();
                    }
                }
                SearchResultsArticlesAdapter.insertLoadStories(this.adapter);
            }
        } else if (publicationsSearchResult instanceof Resource.Error) {
            SearchResultsArticlesAdapter.removePublicationsSection(this.adapter);
        } else if (publicationsSearchResult instanceof Resource.Idle) {
            SearchResultsArticlesAdapter.removePublicationsSection(this.adapter);
        }
    }
}
