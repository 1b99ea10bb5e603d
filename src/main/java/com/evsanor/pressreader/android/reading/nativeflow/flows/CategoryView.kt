/*
 * Builds the category or interest screen of the reading flow: a collapsing app bar header above a
 * feed list whose data comes from a CategoryFeed. The feed provider and the last article seen are
 * kept per section id in an activity-scoped CategoryViewModel. A new CategoryView for the same
 * section therefore reuses the provider from its start and scrolls back to that article, while the
 * home button clears both entries. The init block wires things in order: provider lookup,
 * initialize(), view lookups, then listeners that scale the title as the bar collapses and record
 * the first visible article on scroll. That collapse state feeds getMenuNavItems.
 */
package com.evsanor.pressreader.android.reading.nativeflow.flows

import android.app.Activity
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.nativeflow.NativePelriDor
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode
import com.thanthi.dtnext.dtnextapplication.R
import app.feed.callbacks.ReadingFlowListener
import app.collections.ui.FeedAdapter
import app.homefeed.CategoryFeed
import app.homefeed2.SectionTitleViewHolder
import viewmodels.CategoryViewModel
import articlepreview.ArticlePreviewLayoutManager
import ep.odyssey.PdfDocumentProvider
import publications.home.AnalyticsLogger
import menu.MenuItem2
import interests.InterestManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.internal.functions.Functions
import io.reactivex.rxjava3.functions.Consumer
import app.ads.DomainResolver
import app.rx.subscribe

/**
 * Passes PreviewMode.Category to the base list view; service, section and category go into a new
 * CategoryFeed only when no provider is cached for section.id.
 */
class CategoryView(
    pelriDorView: NativePelriDor,
    listener: ReadingFlowListener,
    pdf: PdfDocumentProvider?,
    articlePreviewLayoutManager: ArticlePreviewLayoutManager,
    service: Service,
    section: HomeFeedSection,
    category: String
) : FlowBlockListView(
    pelriDorView,
    PreviewMode.Category,
    listener,
    pdf,
    articlePreviewLayoutManager
) {
    companion object {
        /**
         * Fallback position used by the scroll listener when the list has no LinearLayoutManager,
         * so position 0 is read instead.
         */
        const val NO_INDEX = 0
    }

    val pelriDorView: NativePelriDor

    /**
     * Adds a follow entry to the base items only while titleCollapsed is true and the provider is
     * an interest with a non-null interestId; its click handler only dismisses popupMenu.
     * titleCollapsed is set by the app bar offset listener from init, so the result depends on the
     * bar's position at call time.
     */
    override fun getMenuNavItems(): ArrayList<MenuItem2> {
        val items = super.getMenuNavItems()
        if (titleCollapsed) {
            if (dataProvider.isInterest && dataProvider.interestId != null) {
                items.add(
                    MenuItem2(
                        0,
                        R.drawable.ic_follow_boxed,
                        resources.getString(R.string.follow),
                        null,
                        object : MenuItem2.OnItemClickListener {
                            override fun onItemClick(view: View, item: MenuItem2, position: Int) {
                                popupMenu.dismiss()
                            }
                        }
                    )
                )
            }
        }
        return items
    }

    private val viewModel: CategoryViewModel
    val service: Service
    val section: HomeFeedSection
    /**
     * Shared with later CategoryView instances of the same section through viewModel.providers.
     */
    private val dataProvider: CategoryFeed
    val category: String
    private val titleHolder: LinearLayout
    private val categoryHeaderHolder: View

    /**
     * True only when the app bar is fully collapsed, that is when percentage is exactly 0; starts
     * false.
     */
    private var titleCollapsed = false

    override fun setHomeNavigation(iconResId: Int, enabled: Boolean, homeEnabled: Boolean, listener: View.OnClickListener?) {
        this.homeEnabled = homeEnabled
        homeIcon.setImageResource(iconResId)
        homeIcon.setOnClickListener(listener)
        // The listener left on homeIcon calls the given listener, if any, and then drops this
        // section's cached provider and saved article. The next CategoryView for section.id then
        // builds a fresh CategoryFeed and restores no position.
        homeIcon.setOnClickListener {
            listener?.onClick(it)

            viewModel.providers.remove(section.id)

            viewModel.lastArticles.remove(section.id)
        }
    }

    init {
        this.pelriDorView = pelriDorView
        this.service = service
        this.section = section
        this.category = category
        // Scoped to the hosting activity, so the same CategoryViewModel and its maps outlive this
        // view; the cast throws if context is not an AppCompatActivity.
        viewModel = ViewModelProvider(context as AppCompatActivity).get(
            CategoryViewModel::class.java
        )
        val cachedProvider = viewModel.providers[section.id]
        // A cached provider is rewound, with offset back to 0 and exhausted cleared, so it pages
        // from the start again while staying the same instance in the map.
        if (cachedProvider != null) {
            dataProvider = cachedProvider as CategoryFeed
            dataProvider.offset = 0
            dataProvider.exhausted = false
        } else {
            dataProvider = CategoryFeed(service, section, category)
            viewModel.providers[section.id] = dataProvider
        }
        // Called only after dataProvider is assigned and before any view lookup in this block.
        initialize()
        val ivIcon = findViewById<ImageView>(R.id.iv_icon)
        val searchButton = findViewById<ImageView>(R.id.search)
        val titleText = findViewById<TextView>(R.id.tv_title)
        titleHolder = findViewById(R.id.title_holder)
        val headerText = findViewById<TextView>(R.id.tv_subtitle)
        categoryHeaderHolder = findViewById(R.id.category_header_holder)

        // Search icon visibility follows DomainResolver's shouldHideSearch for this context and
        // pelriDorView; the in-toolbar searchView is hidden either way.
        if (DomainResolver.resolve("ServiceLocator.getInstance()").shouldHideSearch(context, pelriDorView)) {
            searchButton.visibility = GONE
        } else {
            searchButton.visibility = VISIBLE
        }

        searchView.visibility = GONE

        val appBar = findViewById<AppBarLayout>(R.id.article_flow_appbar)

        val toolbar = findViewById<CollapsingToolbarLayout>(R.id.article_flow_collapsing_toolbar_layout)
        val toolbarParams = toolbar.getLayoutParams() as AppBarLayout.LayoutParams
        val followButton = findViewById<Button>(R.id.follow_button)

        findViewById<View>(R.id.toolbar_extender).visibility = GONE
        if (dataProvider.isInterest) {
            followButton.visibility = View.VISIBLE

            followButton.visibility = GONE

            // Emissions arrive on the main thread; only true updates the follow text and click
            // listener, and false is ignored. The Disposable is kept in disposables with the base
            // view's other subscriptions.
            disposables.add(
                InterestManager.instance.loaded.observeOn(
                    AndroidSchedulers.mainThread()
                ).subscribe(object : Consumer<Boolean> {
                    override fun accept(aBoolean: Boolean) {
                        if (aBoolean) {
                            followButton.text =
                                resources.getString(R.string.follow)
                            followButton.setOnClickListener(FollowClickListener(this, false))
                        }
                    }
                }, Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer())
            )
        }
        updateHeader(null, null)
        // The toolbar scrolls away until its collapsed height and, when scrolling stops, snaps
        // fully open or fully collapsed.
        toolbarParams.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        menuNav.visibility = VISIBLE

        categoryHeaderHolder.visibility = VISIBLE

        // Waits for a layout pass so titleHolder and homeIcon have screen positions; distance is
        // the gap from the icon's right edge to the title's left edge. The listener removes itself
        // at the end, so the offset listener is added only once.
        titleHolder.getViewTreeObserver()
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Pivot at the left edge and vertical center, so scaling keeps the title's
                    // left edge fixed and the translation alone moves it beside the icon.
                    titleHolder.setPivotX(0.0f)
                    titleHolder.setPivotY(titleHolder.height.toFloat() / 2.0f)
                    val left = AnalyticsLogger.getViewRect(
                        titleHolder,
                        context as Activity
                    ).left
                    val right = AnalyticsLogger.getViewRect(
                        homeIcon,
                        context as Activity
                    ).right
                    val distance = (left - right).toFloat()
                    // Shrinks the title and slides it toward the home icon while the app bar collapses
                    appBar.addOnOffsetChangedListener(
                        AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout?, verticalOffset: Int ->
                            val percentage =
                                1.0f - Math.abs(verticalOffset.toFloat() / appBar.totalScrollRange.toFloat())
                            // percentage is 1 when expanded and 0 when collapsed. Example:
                            // distance 120 px, half collapsed gives percentage 0.5, scale 0.6 +
                            // 0.4 × 0.5 = 0.8, translation 60, so the title shifts 60 px left at
                            // 80% size. Fully collapsed it is at 60% size and shifted the full 120
                            // px.
                            val scale = 0.6f + 0.39999998f * percentage
                            val translation = -distance * percentage + distance
                            titleCollapsed = percentage == 0.0f
                            // The section icon fades and shrinks by the same factor and vanishes
                            // when collapsed; the follow button fades with it.
                            appBarLayout!!.findViewById<View>(R.id.iv_icon).alpha = percentage
                            appBarLayout.findViewById<View>(R.id.iv_icon).scaleX = percentage
                            appBarLayout.findViewById<View>(R.id.iv_icon).scaleY = percentage
                            followButton.alpha = percentage
                            titleHolder.translationX = -translation
                            titleHolder.scaleX = scale
                            titleHolder.scaleY = scale
                        })
                    titleHolder.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                }
            })

        // The same TypedValue is reused, and the second resolveAttribute overwrites it, so the app
        // bar color must be applied before that call.
        val typedValue = TypedValue()
        context.theme
            .resolveAttribute(R.attr.feedCardBackground, typedValue, true)
        appBar.setBackgroundColor(typedValue.data)

        context.theme.resolveAttribute(R.attr.navigationIconColor, typedValue, true)
        homeIcon.drawable.setTint(typedValue.data)
        menuNav.drawable.setTint(typedValue.data)
        searchButton.drawable.setTint(typedValue.data)

        // The icon is shown only if SectionStyles returns a resource for the section's type and
        // style and the feed is not an interest; it is tinted with that style's color.
        val iconId = SectionTitleViewHolder.SectionStyles.getIconRes(section.type, section.style)
        if (iconId != null && !dataProvider.isInterest) {
            ivIcon.setImageResource(iconId)
            ivIcon.visibility = VISIBLE
            ivIcon.drawable.setTint(
                SectionTitleViewHolder.SectionStyles.getTintColor(
                    section.style,
                    context
                )
            )

        } else {
            ivIcon.visibility = GONE
        }
        titleText.text = section.title
        // The subtitle row is hidden when the provider has no subtitle.
        if (dataProvider.subtitle != null) {
            headerText.visibility = VISIBLE
            headerText.text = dataProvider.subtitle
        } else {
            headerText.visibility = GONE
        }
        // No scrim is drawn over the toolbar or the status bar area when collapsed.
        toolbar.contentScrim = null
        toolbar.statusBarScrim = null
        adapter = FeedAdapter(
            dataProvider,
            viewHolderFactory,
            imageProvider,
            odysseyHost,
            layoutOptions,
            true
        ) {
            // In this FeedAdapter callback the list counts as empty when every item's view type is
            // 12 or 6, which includes a list with no items.
            var empty = true
            for (i in 0 until adapter.itemCount) {
                val type = adapter.getItemViewType(i)
                if (type != 12 && type != 6) {
                    empty = false
                    break
                }
            }

            // Scrolls to the article saved for this section; positionOf receives null when nothing
            // was saved for section.id.
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(
                adapter.positionOf(viewModel.lastArticles[section.id]),
                0
            )

            // The placeholder text differs for interest feeds; the placeholder and the list always
            // get opposite visibility.
            val emptyView = findViewById<TextView>(R.id.empty_data_placeholder)
            emptyView.setText(
                if (dataProvider.isInterest) R.string.couldnt_find_any_stories else R.string.newsfeed_recommended_card_halfempty
            )
            emptyView.visibility = if (empty) VISIBLE else GONE
            recyclerView.visibility = if (empty) GONE else VISIBLE
        }
        recyclerView.adapter = adapter
        // May be null, in which case firstVisible falls back to NO_INDEX.
        val recyclerLayout = recyclerView.layoutManager as LinearLayoutManager?
        // Remembers the first visible article so the position can be restored later
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            // Each scroll saves the article at the first visible position under section.id,
            // overwriting the previous one. A position of -1, or one without an article, leaves
            // the saved value unchanged. The adapter callback later scrolls back to this saved
            // article.
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val firstVisible = recyclerLayout?.findFirstVisibleItemPosition() ?: NO_INDEX
                if (firstVisible != -1) {
                    val article = adapter.getArticleAt(firstVisible)
                    if (article != null) {
                        viewModel.lastArticles[section.id] = article
                    }
                }
            }
        })

    }
}
