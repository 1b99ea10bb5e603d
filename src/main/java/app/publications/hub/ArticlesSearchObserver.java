/*
 * Applies article search results to a search-results articles adapter as the resource changes
 * state. A success is applied only when the adapter's isQueryCurrent accepts it, and then it
 * appends a further page, fills a first page after refreshing the article list, or refreshes the
 * list as empty. Loading adds a section header when publications are shown and then three
 * placeholder rows, or calls loadMore when article items already exist. Error and idle both remove
 * the loading row and refresh as empty, and error also shows a network error toast.
 */
package app.publications.hub;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import app.core.Resource;
import app.di2.ServiceLocator;
import app.hub.HomeViewContract;
import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter;
import com.evsanor.pressreader.android.publications.adapter.SearchResultsArticlesAdapter;
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;
import com.thanthi.dtnext.dtnextapplication.R;
import feed.FeedItem;
import items.LoadingPlaceholderItem;
import toast.ToastHelper;

import java.util.List;

public final class ArticlesSearchObserver<T> implements Observer<Resource<? extends ArticlesSearchResult>> {
    public final /* synthetic */ SearchResultsArticlesAdapter adapter;

    public ArticlesSearchObserver(SearchResultsArticlesAdapter searchResultsArticlesAdapter) {
        this.adapter = searchResultsArticlesAdapter;
    }

    @Override // androidx.lifecycle.Observer
    public void onChanged(Resource<? extends ArticlesSearchResult> resource) {
        Resource<? extends ArticlesSearchResult> resource2 = resource;
        if (resource2 instanceof Resource.Success) {
            Resource.Success success = (Resource.Success) resource2;
            // When isQueryCurrent returns false the result is dropped and nothing in the adapter
            // changes.
            if (this.adapter.isQueryCurrent((ArticlesSearchResult) success.value)) {
                if (this.adapter.showPublications) {
                    SearchResultsArticlesAdapter.removeArticlesHeader(this.adapter);
                }
                // loading is raised only around removeLoadingIfNeeded and is false again
                // afterwards.
                this.adapter.loading = true;
                this.adapter.removeLoadingIfNeeded();
                this.adapter.loading = false;
                ArticlesSearchResult articlesSearchResult = (ArticlesSearchResult) success.value;
                int startOffset = articlesSearchResult.getStartOffset();
                List<FeedItem> items = (List) articlesSearchResult.getItems();
                // A non-zero start offset means a further page; if hasNoMoreItems holds, the
                // result is instead handled like a first page in the branch below.
                if (startOffset != 0 && !SearchResultsArticlesAdapter.hasNoMoreItems(this.adapter)) {
                    // A further page: only the items past the offset are new
                    int size = this.adapter.items.size();
                    if (items != null && items.size() > startOffset) {
                        // Example: 30 items at offset 20 append those of items 20 to 29 that match
                        // the query, from the old size.
                        List<FeedItem> list = items.subList(startOffset, items.size());
                        // filterByQuery may drop rows, so the inserted count comes from the list
                        // size after addAll and not from the sublist size.
                        this.adapter.items.addAll(SearchResultsArticlesAdapter.filterByQuery(this.adapter, list));
                        this.adapter.notifyItemRangeInserted(size, this.adapter.items.size() - size);
                        SearchPagerAdapter.SearchTab searchTab;
                        // The tab these results belong to is All when showPublications is set and
                        // Articles otherwise.
                        if (this.adapter.showPublications) {
                            searchTab = SearchPagerAdapter.SearchTab.All;
                        } else {
                            searchTab = SearchPagerAdapter.SearchTab.Articles;
                        }
                        HomeViewContract homeView = this.adapter.getViewRef().get();
                        LiveData currentTab;
                        SearchPagerAdapter.SearchTab selectedTab;
                        // A missing view or current-tab LiveData leaves selectedTab null, and
                        // tracking is skipped.
                        if (homeView != null && (currentTab = homeView.getCurrentTab()) != null) {
                            selectedTab = (SearchPagerAdapter.SearchTab) currentTab.getValue();
                        } else {
                            selectedTab = null;
                        }
                        // Only track results for the tab that is on screen
                        if (selectedTab == searchTab) {
                            // The tracked count is the size of the whole returned list, not only
                            // the newly appended part.
                            ServiceLocator.getInstance().analyticsTracker.trackSearchResults(items.size(), this.adapter.showPublications);
                        }
                    } else {
                        // No items lie past the offset, so nothing is appended and isLoading is
                        // set to true.
                        this.adapter.isLoading = true;
                    }
                } else if (items != null && !items.isEmpty()) {
                    // refreshArticles(true) runs before the header and items are added, so the
                    // notified range starts from the size after that refresh.
                    SearchResultsArticlesAdapter.refreshArticles(this.adapter, true);
                    int size = this.adapter.items.size();
                    int insertSectionHeader = SearchResultsArticlesAdapter.insertSectionHeader(this.adapter);
                    this.adapter.items.addAll(SearchResultsArticlesAdapter.filterByQuery(this.adapter, items));
                    this.adapter.notifyItemRangeInserted(size, this.adapter.items.size() - size);
                    this.adapter.isLoading = false;
                } else {
                    SearchResultsArticlesAdapter.refreshArticles(this.adapter, false);
                    this.adapter.isLoading = true;
                }
            }
        } else if (resource2 instanceof Resource.Loading) {
            if (this.adapter.showPublications) {
                SearchResultsArticlesAdapter.removeArticlesHeader(this.adapter);
                int size = this.adapter.items.size();
                int insertSectionHeader = SearchResultsArticlesAdapter.insertSectionHeader(this.adapter);
                // Nothing is notified when insertSectionHeader reports no added rows (a result of
                // 0 or less).
                if (insertSectionHeader > 0) {
                    this.adapter.notifyItemRangeInserted(size, insertSectionHeader);
                }
            }
            // getArticleItems is read after the header step and decides between showing
            // placeholders and paging.
            if (this.adapter.getArticleItems().isEmpty()) {
                // Placeholders shown while nothing has been loaded yet
                this.adapter.items.add(new LoadingPlaceholderItem());
                this.adapter.items.add(new LoadingPlaceholderItem());
                this.adapter.items.add(new LoadingPlaceholderItem());
                // The three placeholders are the last three rows, so the range starts at size - 3;
                // with 4 rows before, this is notifyItemRangeInserted(4, 3) on a list of 7.
                this.adapter.notifyItemRangeInserted(this.adapter.items.size() - 3, 3);
            } else {
                // When hasNoMoreItems holds, the existing article items pass through filterByQuery
                // and are appended after a section header, and loadMore still follows.
                if (SearchResultsArticlesAdapter.hasNoMoreItems(this.adapter)) {
                    List<FeedItem> articleItems = this.adapter.getArticleItems();
                    int size = this.adapter.items.size();
                    int insertSectionHeader = SearchResultsArticlesAdapter.insertSectionHeader(this.adapter);
                    this.adapter.items.addAll(SearchResultsArticlesAdapter.filterByQuery(this.adapter, articleItems));
                    this.adapter.notifyItemRangeInserted(size, this.adapter.items.size() - size);
                }
                this.adapter.loadMore();
            }
        } else if (resource2 instanceof Resource.Error) {
            if (this.adapter.showPublications) {
                SearchResultsArticlesAdapter.removeArticlesHeader(this.adapter);
            }
            this.adapter.loading = true;
            this.adapter.removeLoadingIfNeeded();
            this.adapter.loading = false;
            SearchResultsArticlesAdapter.refreshArticles(this.adapter, false);
            Context context = ServiceLocator.getInstance().applicationContext;
            ToastHelper.show(ServiceLocator.getInstance().applicationContext, R.string.error_network_error, context, 1);
        } else if (resource2 instanceof Resource.Idle) {
            this.adapter.loading = true;
            this.adapter.removeLoadingIfNeeded();
            this.adapter.loading = false;
            // Idle does the same clean-up as an error but shows no toast.
            SearchResultsArticlesAdapter.refreshArticles(this.adapter, false);
        }
    }
}
