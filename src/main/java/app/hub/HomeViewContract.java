package app.hub;

import android.os.Parcelable;

import androidx.lifecycle.LiveData;

import app.core.Resource;
import app.publication.Interest;
import catalog.SearchItem;
import app.sorting.SortingOptions;
import com.evsanor.pressreader.android.core.net.SortOrder;
import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter;
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import java.util.List;
import java.util.Map;

/**
 * Search, feed and interest state for the home screen, plus the actions that change it.
 */
public interface HomeViewContract {
    LiveData<Boolean> getLoading();

    LiveData<SearchPagerAdapter.SearchTab> getCurrentTab();

    boolean isArticlesSection();

    boolean isShowInterests();

    boolean isInterestsEnabled();

    int getMaxResults();

    Map<String, Parcelable> getSavedStates();

    androidx.lifecycle.MutableLiveData<String> getErrorMessage();

    LiveData<Boolean> getCombinedLoading();

    /**
     * Publications and articles each have a result stream and a separate Resource<Boolean> loading
     * stream.
     */
    LiveData<Resource<PublicationsSearchResult>> getPublicationsResult();

    LiveData<Resource<Boolean>> getPublicationsLoading();

    LiveData<Resource<ArticlesSearchResult>> getArticlesResult();

    LiveData<Resource<Boolean>> getArticlesLoading();

    void checkConnection();

    String getCurrentQuery();

    androidx.lifecycle.MutableLiveData<HomeFeedSection> getSelectedFeedSection();

    /**
     * Selecting a section takes an Interest, while the selected section is read back as a
     * HomeFeedSection.
     */
    void onFeedSectionSelected(Interest section);

    void onQueryChanged(String query);

    String getQueryText();

    void refreshInterestResults();

    void submitPendingQuery();

    androidx.lifecycle.MutableLiveData<SearchPagerAdapter.SearchTab> getSectionType();

    LiveData<Resource<Boolean>> getInterestsSearchStatus();

    void searchNewspapers();

    void loadMoreArticles();

    void resetSearch();

    /**
     * The network type is read and set as a SortOrder, and sorting as a
     * SortingOptions.SortingOption; each getter has a matching setter.
     */
    SortOrder getNetworkType();

    SortingOptions.SortingOption getSorting();

    void setSorting(SortingOptions.SortingOption sortingOption2);

    void setNetworkType(SortOrder sortOrder);

    androidx.lifecycle.MutableLiveData<Boolean> getSearchFocused();

    androidx.lifecycle.MutableLiveData<Boolean> getRefreshing();

    /**
     * Popular searches are plain strings, while search state and feed items are wrapped in
     * Resource.
     */
    List<String> getPopularSearches();

    LiveData<Resource<List<Interest>>> getSearchState();

    LiveData<Resource<Boolean>> getSearchLoading();

    LiveData<Resource<List<SearchItem>>> getFeedItems();

    LiveData<Resource<List<SearchItem>>> getInterestSections();
}
