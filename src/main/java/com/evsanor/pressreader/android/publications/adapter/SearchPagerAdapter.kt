/*
 * Supplies full-size pages of search results to a RecyclerView, one page per visible tab among all
 * results, publications, articles and interests. The visible tabs live in a sorted set, so
 * positions follow the enum order whatever order tabs are added in. View types are the tabs'
 * ordinals, and onCreateViewHolder maps them back to views. The constructor starts observing the
 * view model's result streams for each shown tab. refreshSection can remove a tab whose results
 * are empty, or re-insert it once results arrive, but only when the header is disabled.
 */
package com.evsanor.pressreader.android.publications.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.core.Resource
import app.publication.Interest
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdUtils
import app.hub.HomeViewContract
import logging.Logger2
import app.navigation2.NavigationHost
import app.publications.hub.ArticlesObserver
import app.publications.hub.InterestsResultObserver
import app.publications.hub.PublicationsResultObserver
import app.publications.hub.SectionSelectionListener
import app.publications.listeners.ClickHandler
import app.publications.listeners.SearchResultsPublicationsSetup
import com.bluelinelabs.conductor.Router
import com.evsanor.pressreader.android.publications.view.SearchResultsArticlesView
import com.evsanor.pressreader.android.publications.view.SearchResultsInterestsView
import com.evsanor.pressreader.android.publications.view.SearchResultsPublicationsView
import com.thanthi.dtnext.dtnextapplication.R
import java.lang.ref.WeakReference
import java.util.TreeSet

class SearchPagerAdapter(
    val context: NavigationHost?,
    private val router: Router?,
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: HomeViewContract,
    private val resultsListener: SectionSelectionListener?,
    showAll: Boolean,
    private val showPublications: Boolean,
    private val showArticles: Boolean,
    private val showInterests: Boolean,
    private val headerEnabled: Boolean = true
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    enum class SearchTab {
        All,
        Publications,
        Articles,
        Interests;

        /**
         * Enum entries are single shared objects, so this flag is shared by every adapter instance
         * and outlives any one of them.
         */
        var isDimmed = false
    }

    /**
     * Sorted by ordinal, so indexOf on this set gives a tab's adapter position. For example, with
     * All and Articles visible, adding Publications later still orders the tabs All, Publications,
     * Articles.
     */
    @JvmField
    val visibleTabs = TreeSet<SearchTab>().apply {
        if (showAll) add(SearchTab.All)
        if (showPublications) add(SearchTab.Publications)
        if (showArticles) add(SearchTab.Articles)
        if (showInterests) add(SearchTab.Interests)
    }

    init {
        // Only shown tabs get an observer, and each observer is handed this adapter. Observers are
        // tied to lifecycleOwner.
        if (showArticles) viewModel.articles.observe(lifecycleOwner, ArticlesObserver<Any>(this))
        if (showPublications) viewModel.publications.observe(lifecycleOwner, PublicationsResultObserver<Any>(this))
        if (showInterests) viewModel.interests.observe(lifecycleOwner, InterestsResultObserver<Any>(this) as Observer<in Resource<List<Interest>>>)
    }

    /**
     * The form the Java screens call: every argument given, then a mask whose bit 9 (512) leaves
     * headerEnabled at its default, true.
     */
    constructor(
        context: NavigationHost?,
        router: Router?,
        lifecycleOwner: LifecycleOwner,
        viewModel: HomeViewContract,
        resultsListener: SectionSelectionListener?,
        showAll: Boolean,
        showPublications: Boolean,
        showArticles: Boolean,
        showInterests: Boolean,
        headerEnabled: Boolean,
        defaults: Int
    ) : this(context, router, lifecycleOwner, viewModel, resultsListener, showAll, showPublications, showArticles, showInterests,
        if (defaults and 512 != 0) true else headerEnabled)

    override fun getItemCount(): Int = visibleTabs.size

    /**
     * Copies the set to a list in order to index it. For example, with only publications and
     * interests shown the list is [Publications, Interests], so position 1 reports the Interests
     * ordinal, 3.
     */
    override fun getItemViewType(position: Int): Int = visibleTabs.toList()[position].ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Views are matched by class, so the All and Articles pages, which share one view class,
        // bind the same way.
        when (val view = holder.itemView) {
            is SearchResultsPublicationsView -> {
                // Keeps only a weak reference to the view model, and defers the publications setup
                // until the view has been laid out.
                view.viewModelRef = WeakReference(viewModel)
                view.itemsRecycler.adapter
                AdUtils.whenLaidOut(view, SearchResultsPublicationsSetup(view, lifecycleOwner, viewModel) as (View) -> Unit)
            }
            is SearchResultsArticlesView -> {
                view.bind(lifecycleOwner, viewModel, resultsListener)
            }
            is SearchResultsInterestsView -> {
                // Interest click handling is likewise deferred until layout.
                AdUtils.whenLaidOut(view, ClickHandler(view, lifecycleOwner, viewModel) as (View) -> Unit)
            }
            else -> Logger2.log("SearchPagerAdapter", "Bind unknown view type: " + view::class.java.simpleName)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // All and Articles both use the articles view, told apart by whether it shows all results,
        // and both get the router. The publications view needs the host to be a Context and
        // reserves footer space at the bottom.
        val view: View = when (viewType) {
            SearchTab.Publications.ordinal ->
                SearchResultsPublicationsView(context as Context).apply {
                    setBottomOffset(context.resources.getDimensionPixelOffset(R.dimen.footer_button_container_height))
                }
            SearchTab.All.ordinal ->
                SearchResultsArticlesView(context).apply {
                    setShowingAllResults(true)
                    setCurrentRouter(router)
                }
            SearchTab.Articles.ordinal ->
                SearchResultsArticlesView(context).apply {
                    setShowingAllResults(false)
                    setCurrentRouter(router)
                }
            SearchTab.Interests.ordinal -> SearchResultsInterestsView(context)
            else -> {
                // An unexpected type still gets a plain empty view so a holder can be built. It is
                // logged here and again when bound.
                Logger2.log("SearchPagerAdapter", "Create unknown view type: $viewType")
                View(parent.context)
            }
        }

        // Each page fills its parent, so one tab occupies the whole visible area.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        // The holder needs no extra state, because binding reads everything from itemView.
        return object : RecyclerView.ViewHolder(view) {}
    }

    companion object {
        @JvmStatic
        fun refreshSection(adapter: SearchPagerAdapter, data: List<*>?, tab: SearchTab) {
            // With the header enabled, this method never hides or re-adds a tab.
            if (adapter.headerEnabled) {
                return
            }

            // Null or empty data hides the tab, unless it is the selected section, which stays
            // visible.
            if (data.isNullOrEmpty()) {
                // hide tab unless it is the selected one
                if (adapter.viewModel.selectedSection.value != tab) {
                    // The index is taken before removal, so it is the position the tab held. A tab
                    // not in the set gives -1, and then nothing happens.
                    adapter.visibleTabs.indexOf(tab).takeIf { index -> index >= 0 }?.let { position ->
                        adapter.visibleTabs.remove(tab)
                        adapter.notifyItemRemoved(position)
                    }
                }
            } else if (!adapter.visibleTabs.contains(tab)) {
                // Make tab available again, add at right position
                adapter.run {
                    // The sorted set places the tab by ordinal, so the index read after adding it
                    // is its new position. For example, with [All, Articles], re-adding
                    // Publications gives [All, Publications, Articles] and notifies an insertion
                    // at 1.
                    visibleTabs.add(tab)
                    notifyItemInserted(visibleTabs.indexOf(tab))
                }
            }
        }
    }
}
