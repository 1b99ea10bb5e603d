package app.hub;

import androidx.lifecycle.LiveData;

import app.core.Resource;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

/**
 * Hub search contract. In HubSearchViewModel, getQuery and setQuery use different sources.
 */
public interface HubSearchView {

    public String getSearchTerm();
    public LiveData<Resource<SearchResultState>> getSearchResult();
    public String getQuery();
    public void setQuery(String query);
    public NewspaperFilter getFilter();

    /** The search result, under the name the publications search screen reads. */
    default LiveData<Resource<SearchResultState>> getSearchResults() {
        return getSearchResult();
    }
}
