/*
 * Declares what a newspaper list screen needs from its model: the query, sort key and
 * NewspaperFilter, item and per-section results as LiveData, the loading flag, and the selected
 * and excluded ids.
 */
package app.hub;

import androidx.lifecycle.LiveData;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import app.core.Resource;

import java.util.List;

public interface NewspaperListContract extends FilterDataSource {

    int DEFAULT_TAG = 0;

    void clearSelection();

    String getSortKey();

    String getQuery();

    LiveData<Resource<SearchResultState>> observeItems();

    NewspaperFilter getFilter();

    void setQuery(final String query);

    List<LiveData<Resource<SearchResultState>>> observeSections();

    boolean isLoading();

    List<String> getSelectedIds();

    List<String> getExcludedIds();

}
