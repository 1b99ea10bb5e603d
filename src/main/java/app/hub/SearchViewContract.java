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
}
