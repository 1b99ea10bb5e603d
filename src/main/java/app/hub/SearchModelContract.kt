package app.hub

import android.os.Parcelable
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.core.Resource
import app.publication.Interest
import catalog.SearchItem
import com.evsanor.pressreader.android.core.net.SearchMode
import com.evsanor.pressreader.android.publications.adapter.SearchPagerAdapter
import com.evsanor.pressreader.android.publications.model.ArticlesSearchResult
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import search.CatalogQuery

/**
 * The search screen's state as SearchViewModel2.kt declares it, in Kotlin properties; it extends
 * HomeViewContract, which the screen's views use. Where a property's getter has the very signature
 * of a HomeViewContract getter (selectedTab, refreshing, errorMessage, ...), the property is that
 * getter's implementation, hence the suppressed ACCIDENTAL_OVERRIDE.
 */
@Suppress("ACCIDENTAL_OVERRIDE")
interface SearchModelContract : HomeViewContract {
    val interestsEnabled: Boolean
    val selectedTab: MutableLiveData<SearchPagerAdapter.SearchTab>
    /** The tab in use before the current search started. */
    val previousTab: MutableLiveData<SearchPagerAdapter.SearchTab>
    var loading: MediatorLiveData<Boolean>
    var interestSections: MutableLiveData<Resource<List<SearchItem>>>
    val feedItems: MediatorLiveData<Resource<List<SearchItem>>>
    val showInterests: Boolean
    val refreshing: MutableLiveData<Boolean>
    val searchState: MutableLiveData<Resource<List<Interest>>>
    val selectedFeedSection: MutableLiveData<HomeFeedSection>
    val errorMessage: MutableLiveData<String>
    val isLoading: MediatorLiveData<Boolean>
    val isSearchActive: MutableLiveData<Boolean>
    val keepKeyboard: MutableLiveData<Boolean>
    val searchResultsStatus: MediatorLiveData<Resource<Boolean>>
    val searchErrorStatus: MediatorLiveData<Resource<Boolean>>
    val allResultsStatus: MediatorLiveData<Resource<Boolean>>
    val maxResults: Int
    var searchQuery: String
    val savedStates: MutableMap<String, Parcelable>
    var articlesSearchResult: LiveData<Resource<ArticlesSearchResult>>
    var publicationsSearchResult: LiveData<Resource<PublicationsSearchResult>>
    var interestsSearchStatus: LiveData<Resource<Boolean>>
    var searchMode: SearchMode
    var sorting: CatalogQuery.SortingOption
    val filterQuery: String
    val queryHistory: List<String>
    val isArticlesTabSelected: Boolean

    fun checkServiceAndLoadInterests()

    /** Disposes every subscription of the search and resets the shared search state. */
    fun release()

    fun applyPendingArticlesQuery()

    fun enterSearchMode(query: String)

    fun raiseSectionFeedSelected(i: Interest)

    fun loadMorePublications()

    fun clearSearch()
}
