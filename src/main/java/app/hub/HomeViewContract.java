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

    /** The search screen's tab, kept across view recreation; the pager posts each page it shows. */
    androidx.lifecycle.MutableLiveData<SearchPagerAdapter.SearchTab> getSelectedTab();

    default androidx.lifecycle.MutableLiveData<SearchPagerAdapter.SearchTab> getTabModeLiveData() {
        return getSelectedTab();
    }

    default androidx.lifecycle.MutableLiveData<SearchPagerAdapter.SearchTab> getSelectedSection() {
        return getSelectedTab();
    }

    /** Called when the pager moves to the Articles tab from another tab. */
    void onArticlesSelected();

    default String getQuery() {
        return getCurrentQuery();
    }

    /** True when typed-ahead suggestions are shown under the field, false for trending searches. */
    boolean useSuggestions();

    LiveData<Resource<List<SearchItem>>> getSuggestions();

    LiveData<Resource<List<SearchItem>>> getTrending();

    /** True while the result tabs are shown, false while the suggestions are. */
    LiveData<Boolean> getTabsVisibility();

    /** Set when the search should close; the screen sets it back to null once it has collapsed. */
    androidx.lifecycle.MutableLiveData<Boolean> getSearchClosedEvent();

    default LiveData<Boolean> getDismissEvent() {
        return getSearchClosedEvent();
    }

    LiveData<Boolean> getProgress();

    /** A message to show once as a toast; the screen sets it back to null after showing it. */
    androidx.lifecycle.MutableLiveData<String> getToastMessage();

    default LiveData<String> getMessage() {
        return getToastMessage();
    }

    boolean isShowingResults();

    void search();

    void clearSearchHistory();

    default LiveData<Resource<PublicationsSearchResult>> getPublications() {
        return getPublicationsResult();
    }

    default LiveData<Resource<ArticlesSearchResult>> getArticles() {
        return getArticlesResult();
    }

    /** The interests found for the query, shown in the Interests tab. */
    LiveData<Resource<List<Interest>>> getInterests();

    default Map<String, Parcelable> getScrollStates() {
        return getSavedStates();
    }

    default LiveData<Resource<List<Interest>>> getInterestsResult() {
        return getInterests();
    }

    /** Scroll states of the carousels, kept in the same map as the other saved states. */
    default Map<String, Parcelable> getCarouselStates() {
        return getSavedStates();
    }

    /** Set while a refresh runs; the results lists clear themselves on it. */
    default LiveData<Boolean> getRefreshEvent() {
        return getRefreshing();
    }

    default void onInterestSelected(Interest interest) {
        onFeedSectionSelected(interest);
    }

    default void selectInterest(Interest interest) {
        onFeedSectionSelected(interest);
    }

    /** Loads the next page of interests found for the query. */
    void loadMoreInterests();

    /** Loading state of the interests search. */
    default LiveData<Resource<Boolean>> getStatus() {
        return getInterestsSearchStatus();
    }

    /** Whether the search field holds focus (and the keyboard is up); false hides the keyboard. */
    default androidx.lifecycle.MutableLiveData<Boolean> getKeyboardVisible() {
        return getSearchFocused();
    }

    /** The words of the query, which the story rows highlight. */
    List<String> getSearchParams();

    /** The query the publications results were found for. */
    String getPublicationsQuery();

    /** Sorts the article results by the chosen order and runs the search again with it. */
    default void applySortOrder(SortOrder sortOrder) {
        setNetworkType(sortOrder);
        search();
    }

    /** The refresh event under the name the article list reads; it sets it back to null once cleared. */
    default androidx.lifecycle.MutableLiveData<Boolean> getResetSignal() {
        return getRefreshing();
    }

    /** Scrolling a results list posts false here, which drops the search focus and hides the keyboard. */
    default androidx.lifecycle.MutableLiveData<Boolean> getIsScrolling() {
        return getSearchFocused();
    }
}
