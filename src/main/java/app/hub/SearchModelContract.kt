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
 * HomeViewContract, which the screen's views use. State that a HomeViewContract getter returns as it
 * stands (selectedTab, refreshing, errorMessage, ...) is not declared here: SearchViewModel2 keeps it
 * in fields and implements the getters.
 */
@Suppress("ACCIDENTAL_OVERRIDE")
interface SearchModelContract : HomeViewContract {
    /** The tab in use before the current search started. */
    val previousTab: MutableLiveData<SearchPagerAdapter.SearchTab>
    var loading: MediatorLiveData<Boolean>
    var interestSections: MutableLiveData<Resource<List<SearchItem>>>
    val feedItems: MediatorLiveData<Resource<List<SearchItem>>>
    val showInterests: Boolean
    val isLoading: MediatorLiveData<Boolean>
    val isSearchActive: MutableLiveData<Boolean>
    val keepKeyboard: MutableLiveData<Boolean>
    val searchResultsStatus: MediatorLiveData<Resource<Boolean>>
    val searchErrorStatus: MediatorLiveData<Resource<Boolean>>
    val allResultsStatus: MediatorLiveData<Resource<Boolean>>
    var searchQuery: String
    var articlesSearchResult: LiveData<Resource<ArticlesSearchResult>>
    var publicationsSearchResult: LiveData<Resource<PublicationsSearchResult>>
    var searchMode: SearchMode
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
