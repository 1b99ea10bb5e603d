/*
 * Supplies the pages of a ViewPager for one publication. The issue-date page always comes first,
 * then the online stories, supplements and editions pages when their constructor flags are set, in
 * that fixed order. Each page view is built lazily the first time its position is instantiated and
 * is then kept in a field. Later instantiations re-add that same view, and destroyItem only
 * detaches it. The newspaper list can arrive before or after the issue-date view exists, because
 * it is stored and applied again whenever that page is instantiated.
 */
package com.evsanor.pressreader.android.publications.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.viewpager.widget.PagerAdapter
import app.calendar.CalendarPopup
import app.hub.HubViewModelContract
import app.navigation2.NavigationHost
import app.publications.listeners.StoriesObserver
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.publications.model.HubItem
import com.evsanor.pressreader.android.publications.view.OnlineStoriesView
import com.evsanor.pressreader.android.publications.view.PublicationDetailsView
import com.thanthi.dtnext.dtnextapplication.R

class PublicationPagerAdapter(
    private val context: NavigationHost?,
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: HubViewModelContract,
    showOnlineStories: Boolean,
    showSupplements: Boolean,
    showEditions: Boolean
) : PagerAdapter() {

    enum class PageType {
        IssueDate,
        OnlineStories,
        SupplementsView,
        EditionsView
    }

    /**
     * Maps positions to pages and is fixed at construction. For example, with online stories off
     * and supplements and editions on, the list is [IssueDate, SupplementsView, EditionsView], so
     * getCount is 3 and position 1 is the supplements page.
     */
    val pageTypes = mutableListOf<PageType>().apply {
        add(PageType.IssueDate)
        if (showOnlineStories) add(PageType.OnlineStories)
        if (showSupplements) add(PageType.SupplementsView)
        if (showEditions) add(PageType.EditionsView)
    }

    /**
     * Each field is null until its page is first instantiated and stays set after destroyItem, so
     * a returning page keeps its data and observers.
     */
    private var onlineStoriesView: OnlineStoriesView? = null
    private var issueDateView: PublicationDetailsView? = null
    private var supplementsView: PublicationDetailsView? = null
    private var editionsView: PublicationDetailsView? = null

    /**
     * Holds the last list given to setNewspapers, and is empty until then, so a lazily created
     * issue-date view can still be filled.
     */
    private var newspapers: List<HubItem.Newspaper> = emptyList()

    /** A calendar popup whose selection openDate moves to an order date; null until one is handed over. */
    var calendarPopup: CalendarPopup? = null

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun getCount(): Int = pageTypes.size

    /**
     * The issue-date page is titled by the selected publication's type. Magazine and book get
     * their own strings, and any other type, or no selection yet, gets the newspapers title. The
     * host must also be a Context, or the cast throws.
     */
    override fun getPageTitle(position: Int): CharSequence {
        val resources = (context as Context).resources
        val stringId = when (pageTypes[position]) {
            PageType.IssueDate -> {
                when (viewModel.selectedPublication.value?.type) {
                    Publication.Type.Magazine -> R.string.magazines
                    Publication.Type.Book -> R.string.books
                    else -> R.string.newspapers
                }
            }
            PageType.OnlineStories -> R.string.online_stories
            PageType.SupplementsView -> R.string.supplements
            PageType.EditionsView -> R.string.editions
        }
        return resources.getString(stringId)
    }

    /**
     * instantiateItem returns the page view itself as the key, so the test is identity with the
     * view.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view: View = when (pageTypes[position]) {
            PageType.IssueDate -> {
                if (issueDateView == null) {
                    issueDateView = createDetailsView()
                }
                // Runs on every instantiation, so a view created after setNewspapers was called
                // still receives the stored list.
                setNewspapers(newspapers)

                container.addView(issueDateView!!)
                issueDateView!!
            }
            PageType.OnlineStories -> {
                // Stories are refreshed every time this page is instantiated. The observer below
                // is registered only when the view is first created, so repeated visits do not
                // stack observers.
                viewModel.refreshStories()

                if (onlineStoriesView == null) {
                    // Needs a non-null host and cid. The bottom padding keeps the last stories
                    // clear of the footer button area.
                    onlineStoriesView = OnlineStoriesView(context!!, viewModel.cid!!).apply {
                        val bottomPadding = container.resources.getDimensionPixelOffset(R.dimen.footer_button_container_height)
                        setPadding(paddingLeft, paddingTop, paddingRight, bottomPadding)
                        viewModel.onlineStories.observe(lifecycleOwner, StoriesObserver(this))
                    }
                }

                container.addView(onlineStoriesView!!)
                onlineStoriesView!!
            }
            PageType.SupplementsView -> {
                if (supplementsView == null) {
                    // Supplements must already be loaded when this page is first instantiated,
                    // because a null value throws. The data is set once here and not re-applied
                    // later.
                    supplementsView = createDetailsView().apply {
                        setData(viewModel.supplements.value!!, lifecycleOwner, viewModel, false, true)
                    }
                }

                container.addView(supplementsView!!)
                supplementsView!!
            }
            PageType.EditionsView -> {
                if (editionsView == null) {
                    // Follows the same rule as supplements: editions must be loaded before the
                    // first instantiation and are set only once.
                    editionsView = createDetailsView().apply {
                        setData(viewModel.editions.value!!, lifecycleOwner, viewModel, false, true, false, true)
                    }
                }

                container.addView(editionsView!!)
                editionsView!!
            }
        }

        return view
    }

    /**
     * Stores the list, then pushes it to the issue-date view if that view exists; otherwise
     * instantiateItem applies it later.
     */
    fun setNewspapers(newspapers: List<HubItem.Newspaper>) {
        this.newspapers = newspapers
        issueDateView?.let { it.setData(newspapers, lifecycleOwner, viewModel, true) }
    }

    /**
     * Reads the top offset, the footer-height bottom offset and the recycler's edge and
     * cell-spacing paddings from dimension resources.
     */
    private fun createDetailsView(): PublicationDetailsView =
        PublicationDetailsView(context as Context).apply {
            context.resources.let { res ->
                setTopOffset(res.getDimensionPixelOffset(R.dimen.publication_details_publications_top_padding))
                setBottomOffset(res.getDimensionPixelOffset(R.dimen.footer_button_container_height))
                setRecyclerHorizontalPaddings(
                    res.getDimension(R.dimen.publication_details_publications_edge_padding).toInt(),
                    res.getDimension(R.dimen.publication_details_publication_cell_spacing).toInt()
                )
            }
        }
}
