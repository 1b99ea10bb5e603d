package app.hub;

import androidx.lifecycle.LiveData;

import app.core.Resource;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

/**
 * Search screen contract. In SearchViewModel, getSearchTerm returns the configured thumbnail URL,
 * not the typed query.
 */
public interface SearchViewContract extends FilterDataSource {

    public void refresh();
    public String getSearchTerm();
    public String getBaseUrl();
    public LiveData<Resource<SearchResultState>> getSearchResult();
    public NewspaperFilter getFilter();
    public void setFilter(NewspaperFilter filter);
    public boolean hasContent();
    public void refreshSearchCache();

    /** The search result, under the name the publications list reads. */
    default LiveData<Resource<SearchResultState>> getResult() {
        return getSearchResult();
    }

    /** The typed query, which the filter carries. */
    default String getQuery() {
        return getFilter().query;
    }

    /** The screen title: the filter's title. */
    default String getTitle() {
        return getFilter().title;
    }

    /** Whether the listed publications come with issues to show. */
    default boolean haveIssues() {
        return hasContent();
    }

    /** Applies a filter picked in the toolbar. */
    default void applyFilter(NewspaperFilter filter) {
        setFilter(filter);
    }

    /** Loads the search again after a failure. */
    default void retry() {
        refresh();
    }

    /** Loads the rest of the list once it is scrolled to its end. */
    default void loadMore() {
        refreshSearchCache();
    }
}
