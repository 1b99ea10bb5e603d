/*
 * Keeps the interests section of a search-results articles adapter in step with a resource holding
 * a feed item list. A success with a non-empty list makes sure one interests row and one articles
 * header are present, inserting each only if missing, raises the header count by the number added
 * and then calls insertLoadStories. An empty or null success, an error and an idle state all go
 * through removeInterestsSection, and a loading resource leaves the adapter as it is.
 */
package app.publications.hub;

import androidx.lifecycle.Observer;

import app.core.Resource;
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter;
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView;
import feed.FeedItem;
import app.feed.model.HubSource;
import items.AdapterItem;

import java.util.Collection;
import java.util.List;

public final class ArticlesInterestsObserver<T> implements Observer<Resource<? extends List<? extends FeedItem>>> {
    public final /* synthetic */ SearchResultsArticlesAdapter adapter;

    public ArticlesInterestsObserver(SearchResultsArticlesAdapter searchResultsArticlesAdapter) {
        this.adapter = searchResultsArticlesAdapter;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Resource<? extends List<? extends FeedItem>> resource) {
        boolean z;
        Resource<? extends List<? extends FeedItem>> resource2 = resource;
        if (resource2 instanceof Resource.Success) {
            Collection collection = (Collection) ((Resource.Success) resource2).value;
            // A null list counts as empty, so both take the removal path.
            if (collection == null || collection.isEmpty()) {
                z = true;
            } else {
                z = false;
            }
            if (z) {
                SearchResultsArticlesAdapter.removeInterestsSection(this.adapter);
            } else {
                SearchResultsArticlesAdapter searchResultsArticlesAdapter = this.adapter;
                // Insertion starts after the two publications rows when that header is present and
                // at the top otherwise; with the header, the interests row lands at 2 and the
                // articles header at 3.
                int i = searchResultsArticlesAdapter.hasPublicationsHeader() ? 2 : 0;
                List<AdapterItem> list = searchResultsArticlesAdapter.items;
                int i2 = 0;
                // The interests section is added only when it is not there yet
                boolean hasInterests = false;
                for (AdapterItem item : list) {
                    if (searchResultsArticlesAdapter.isSearchInterestsItem(item)) {
                        hasInterests = true;
                        break;
                    }
                }
                if (!hasInterests) {
                    list.add(i, new AdapterItem(new HubSource(HubSource.HubSourceType.SEARCH_INTERESTS)));
                    // i2 counts only rows actually inserted, so the header count and the notified
                    // range cover new rows alone; if both rows already exist it stays 0 and the
                    // notified range is empty.
                    i2 = 1;
                }
                // Likewise the articles header right after it
                boolean hasArticlesHeader = false;
                for (AdapterItem item : list) {
                    if (searchResultsArticlesAdapter.isArticlesHeaderItem(item)) {
                        hasArticlesHeader = true;
                        break;
                    }
                }
                if (!hasArticlesHeader) {
                    // The header goes at i + 1, the slot right after where the interests row is
                    // placed.
                    list.add(i + 1, new AdapterItem(new SearchResultsArticlesView.ArticlesHeader()));
                    i2++;
                }
                searchResultsArticlesAdapter.setHeaderCount(searchResultsArticlesAdapter.getHeaderCount() + i2);
                // Example: both rows new and the publications header present gives
                // notifyItemRangeInserted(2, 2) and a header count two higher.
                searchResultsArticlesAdapter.notifyItemRangeInserted(i, i2);
                SearchResultsArticlesAdapter.insertLoadStories(this.adapter);
            }
        } else if (resource2 instanceof Resource.Error) {
            SearchResultsArticlesAdapter.removeInterestsSection(this.adapter);
        } else if (resource2 instanceof Resource.Idle) {
            SearchResultsArticlesAdapter.removeInterestsSection(this.adapter);
        }
    }
}
