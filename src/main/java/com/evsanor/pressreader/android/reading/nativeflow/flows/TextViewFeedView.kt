/*
 * Shows an issue's articles as a scrolling text feed inside the native reading flow. Its header
 * shows the masthead or title with the date and page, and an inflated bottom toolbar holds
 * favorite, listen, font and page-preview controls. All wiring happens in init. The FeedAdapter's
 * callback and a scroll listener both turn a list position into an Article through getArticleAt
 * and pass it to showPagePreview. The contents popup writes the chosen page back to the library
 * item and scrolls to that page's section header, and FavoriteClickListener shares a Ref box with
 * init so a found publication is reused.
 */
package com.evsanor.pressreader.android.reading.nativeflow.flows

import app.collections.ui.FeedAdapter
import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.evsanor.pressreader.android.core.catalog.Publication
import com.evsanor.pressreader.android.core.mylibrary.MyLibraryItem
import com.evsanor.pressreader.android.reading.nativeflow.NativePelriDor
import com.evsanor.pressreader.android.reading.nativeflow.blocks.ArticleCardView
import com.evsanor.pressreader.android.reading.nativeflow.blocks.CompositeArticlesBlock
import app.feeditems.TitledSectionModel
import com.evsanor.pressreader.android.reading.nativeflow.views.AnimatedPagePreview
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode
import com.thanthi.dtnext.dtnextapplication.R
import app.reading2.Article
import app.reading2.Page
import util.Dimens
import bus.EventBus
import events.FavoriteEvent
import items.AdapterItem
import rows.ArticleAdapterItem
import feeditems.ArticleGroupAdapterItem
import app.feed.callbacks.ReadingFlowListener
import fontsettings.FontSettingsDialog
import app.homefeed.MyLibraryFeedProvider
import kotlin.jvm.internal.Ref
import app.di2.ServiceLocator
import pageactions.PopupActionListener
import ep.odyssey.PdfDocumentProvider
import popups.IssuePagePopup
import articlepreview.ArticlePreviewLayoutManager
import app.article.TextFeedListener
import java.util.Locale

/**
 * Built only from code, never inflated from XML, so the lint check for view constructors is
 * suppressed; the base class gets PreviewMode.Category and the second PdfDocumentProvider.
 */
@SuppressLint("ViewConstructor")
class TextViewFeedView(
    val dataProvider: MyLibraryFeedProvider,
    val pelriDorView: NativePelriDor,
    val listener: ReadingFlowListener,
    val pdfDocumentController: PdfDocumentProvider,
    val textViewListener: TextViewListener,
    pdf: PdfDocumentProvider, tp: ArticlePreviewLayoutManager
) :
    FlowBlockListView(
        pelriDorView,
        PreviewMode.Category,
        listener,
        pdf,
        tp
    ) {

    /**
     * Inflated without attaching, then added as a child in init; the favorite, listen, font and
     * preview controls are found inside it rather than in the main layout.
     */
    private val bottomToolbar: View =
        LayoutInflater.from(context).inflate(R.layout.botom_bar_tools_and_preview, this, false)
    /**
     * Public so the date and page line can be read or updated from outside after init fills it.
     */
    val currentPositionView: TextView
    private val favoriteButton: ImageView
    private val categoryHeaderHolder: View
    private val listenButton: View

    /**
     * Set up in init with pdfDocumentController; showPagePreview is its only caller of show.
     */
    private val pagePreview: AnimatedPagePreview

    /**
     * Looks up the issue's publication in the catalog by the library item's cid; null when the
     * catalog has no match, which FavoriteClickListener retries on each click.
     */
    private fun getNewspaper(): Publication? =
        ServiceLocator.getInstance().catalog.findPublication(dataProvider.issueLayout.myLibraryItem.cid)


    /**
     * Supplies the toolbar layout id for the base class instead of the default one.
     */
    override fun getToolbarViewId(): Int {
        return R.layout.text_view_feed_toolbar
    }

    /**
     * The order matters: the bottom toolbar is added before its controls are wired, and mAdapter
     * is built before it is attached to mRecyclerView.
     */
    init {
        addView(bottomToolbar)
        val toolbarSpinnerMasthead: ImageView = findViewById(R.id.toolbar_spinner_masthead)
        val toolbarSpinner: TextView = findViewById(R.id.toolbar_spinner)
        currentPositionView = findViewById(R.id.title_current_position)
        categoryHeaderHolder = findViewById(R.id.category_header_holder)
        val flowCollapsingToolbarLayout: CollapsingToolbarLayout =
            findViewById(R.id.article_flow_collapsing_toolbar_layout)

        val toolbarMenuToc = findViewById<ImageView>(R.id.toolbar_menu_toc).apply {
            setOnClickListener {
                val nulll = dataProvider.libraryItem
                val contextTheme = ContextThemeWrapper(context, R.style.Theme_Pressreader)
                val position = mLayoutManager.d1()
                var index: Int? = null
                // Guards against a position outside the adapter, in which case the current page is
                // left unchanged and the popup still opens.
                if (position in 0 until mAdapter.itemCount) {
                    // Page of the last section header up to the current position
                    val currentSectionPrefix = mAdapter.data.take(position + 1)
                    // Walks every item up to the current position and keeps overwriting index, so
                    // the last section header wins; with headers for pages 2 and 5 before position
                    // 9, index ends as 5.
                    for (i in currentSectionPrefix) {
                        val j = i.item
                        if (j is TitledSectionModel)
                            index = j.pageIndex
                    }
                    if (index != null)
                        nulll.setCurrentPage(index!!)
                }
                IssuePagePopup(
                    contextTheme,
                    object : IssuePagePopup.PageSelectedListener {
                        override fun onPageSelected(page: Page) {
                            nulll.currentPage = page.index
                            // Finds the first section header for the chosen page; if none matches,
                            // indexOfFirst gives -1 and getArticleAt returns null, so no preview
                            // is shown.
                            val newPosition =
                                mAdapter.data.indexOfFirst { (it.item as? TitledSectionModel)?.pageIndex == page.index }
                            (mRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                                newPosition,
                                0
                            )
                            val article = getArticleAt(newPosition)
                            // Direction zero marks a jump rather than a scroll, so the preview
                            // shows without the directional flag.
                            if (article != null) showPagePreview(ZERO_POSITION, article)
                        }
                    }).apply {
                    if (Dimens.isLargeScreen()) {
                        setAnimationStyle(R.style.DropdownPopupAnimation)
                    }
                    showAsDropDown(it)
                    // The action listener gets the same library item whose current page was just
                    // set.
                    setActionListener(PopupActionListener(nulll))
                }


            }
        }

        val ref: ImageView = bottomToolbar.findViewById(R.id.tools_favorite)
        // The box lets init and FavoriteClickListener share one publication reference; init stores
        // its lookup, and the listener fills it later if this lookup was null.
        val box: Ref.ObjectRef<Publication?> = Ref.ObjectRef()
        val nullP: Publication? = getNewspaper()

        ref.apply {
            // A missing publication shows the empty icon, the same as one that is not a favorite.
            setImageResource(if (nullP != null && nullP.isFavorite) R.drawable.ic_favorite_white else R.drawable.ic_favorite_empty_white)
            box.element = nullP
            setOnClickListener(
                FavoriteClickListener(
                    ref,
                    box,
                    this@TextViewFeedView
                )
            )
        }
        favoriteButton = ref

        listenButton = bottomToolbar.findViewById<View>(R.id.tools_listen)
            .apply { setOnClickListener { startListening() } }

        pagePreview = bottomToolbar.findViewById<AnimatedPagePreview>(R.id.page_preview).apply {
            setPdfDocumentController(pdfDocumentController)
            // Resolves the position from d1() to an article and closes the flow onto it, then
            // removes the last child of nativeFlow. The cast throws if textViewListener is not a
            // TextFeedListener.
            setOnClickListener {
                val lastVisibleItemPosition =
                    (mRecyclerView.layoutManager as LinearLayoutManager).d1()
                getArticleAt(lastVisibleItemPosition)?.let {
                    (textViewListener as TextFeedListener).run {
                        nativeFlow.closeFlowAnimated(
                            it,
                            false,
                            false
                        )
                        nativeFlow.run { removeView(NativePelriDor.lastChildOf(nativeFlow)) }
                    }
                }
            }
        }

        initToolbar()

        mSearchView.visibility = GONE
        categoryHeaderHolder.visibility = VISIBLE
        toolbarMenuToc.visibility = VISIBLE
        mMenuNav.visibility = GONE
        listenButton.visibility = if (canListen()) VISIBLE else GONE

        // The favorite button shows only when favorites are enabled and there are no reviews;
        // otherwise it stays hidden, whatever the publication's state.
        ServiceLocator.getInstance().let {
            favoriteButton.visibility =
                if (it.appSettings.general.favoritesEnabled && it.reviewProvider.reviews.isEmpty()) VISIBLE else GONE
        }

        findViewById<View>(R.id.toolbar_extender).visibility = GONE
        val myFile = dataProvider.issueLayout.myLibraryItem.coverFile
        // With a cover file, the masthead image replaces the text spinner; without one, the issue
        // title is shown as text instead.
        if (myFile.exists()) {
            toolbarSpinnerMasthead.setImageBitmap(
                BitmapFactory.decodeFile(
                    dataProvider.issueLayout.myLibraryItem.coverFile.absolutePath
                )
            )
            toolbarSpinnerMasthead.visibility = VISIBLE
            toolbarSpinner.visibility = GONE
        } else {
            toolbarSpinnerMasthead.visibility = GONE
            toolbarSpinner.text = dataProvider.issueLayout.myLibraryItem.title
            toolbarSpinner.visibility = VISIBLE
        }

        val myconLibraryItem: MyLibraryItem =
            dataProvider.libraryItem
        val libraryIssueDate =
            myconLibraryItem.formatDate(resources.getString(R.string.date_format_1), Locale.getDefault())

        myconLibraryItem.articleSet?.let {
            // currentPage is one-based, so page 3 reads pages[2]; the text becomes the date, a
            // dot, then title_page formatted with that page's index and totalPages.
            val page = it.pages[myconLibraryItem.currentPage - 1]
            currentPositionView.text = "%s · %s".format(
                libraryIssueDate,
                context.getString(R.string.title_page).format(page.index, myconLibraryItem.totalPages)
            )
        } ?: run {
            currentPositionView.text = libraryIssueDate
        }
        currentPositionView.visibility = VISIBLE

        bottomToolbar.findViewById<View>(R.id.tools_font)
            .apply { setOnClickListener { FontSettingsDialog(context).show() } }

        flowCollapsingToolbarLayout.apply {
            contentScrim = null
            statusBarScrim = null
        }

        mAdapter = FeedAdapter(
            dataProvider, imageProvider, odysseyHost, sectionBuilder, mode, true,
            {
                val count = mAdapter.itemCount
                // On an empty adapter the range is empty and all returns true, so the placeholder
                // shows and the list hides; otherwise every item must have view type 12 or 6.
                val allPremium = (0 until count).all {
                    val type: Int = mAdapter.getItemViewType(it)
                    type == 12 || type == 6
                }

                findViewById<TextView>(R.id.empty_data_placeholder).run {
                    setText(R.string.newsfeed_recommended_card_halfempty)
                    visibility = if (allPremium) VISIBLE else GONE
                }
                mRecyclerView.visibility = if (allPremium) GONE else VISIBLE
                // Restores the saved reading position: the first loaded article on
                // libraryItem.currentPage is scrolled to the top and previewed with direction
                // zero; with no such article, nothing moves.
                val article = dataProvider.loadedArticles.firstOrNull {
                    it.mPage.index == dataProvider.libraryItem.currentPage
                }
                article?.let {
                    val position = mAdapter.getPositionOf(it)
                    (mRecyclerView.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                        position,
                        0
                    )
                    showPagePreview(ZERO_POSITION, it)
                }
            }
        )


        // Captured by the scroll listener; it starts at zero, so the first change to position 0
        // shows no preview.
        var lastPosition = ZERO_POSITION
        mRecyclerView.adapter = mAdapter
        mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val lastVisibleItemPosition =
                    (mRecyclerView.layoutManager as LinearLayoutManager).d1()
                getArticleAt(lastVisibleItemPosition)?.let {
                    // lastPosition moves only when an article is found, so positions with no
                    // article do not reset it. From 4 to 7 the direction is 3, a forward preview;
                    // from 7 to 5 it is -2.
                    if (lastPosition != lastVisibleItemPosition) {
                        val direction = lastVisibleItemPosition - lastPosition
                        lastPosition = lastVisibleItemPosition
                        showPagePreview(direction, it)
                    }
                }
            }
        })

        // Only the bottom padding changes, to text_view_feed_padding_bottom; the other three sides
        // keep their current values.
        mRecyclerView.let {
            it.setPadding(
                it.paddingLeft,
                it.paddingTop,
                it.paddingRight,
                context.resources.getDimensionPixelOffset(R.dimen.text_view_feed_padding_bottom)
            )
        }
    }


    /**
     * Returns null for any index outside the data, negative ones included. Grouped items yield the
     * first article in their block, and a section header takes the next item's article, recursing
     * past consecutive headers and giving null at the end of the list. when takes the first
     * matching branch, so the two specific item types are checked before the general AdapterItem
     * case.
     */
    fun getArticleAt(i: Int): Article? {
        return if (mAdapter.data.size > i && i >= 0) {
            val currentItem = mAdapter.data[i]
            when (currentItem) {
                is ArticleAdapterItem -> (currentItem.item as ArticleCardView).article
                is ArticleGroupAdapterItem -> (currentItem.item as CompositeArticlesBlock).articles.first().article
                is AdapterItem -> {
                    // A section header shows the article that follows it
                    when (val item = currentItem.item) {
                        is TitledSectionModel -> getArticleAt(i + 1)
                        is ArticleCardView -> item.article
                        else -> null
                    }
                }
                else -> null
            }
        } else null
    }

    /**
     * Does nothing when the article has no publication. The preview comes from the service named
     * by the library item, or the default service, at the article's page index. Direction 3 passes
     * isNext true; -2 passes false; the last argument is false only for direction zero.
     */
    fun showPagePreview(direction: Int, article: Article) {
        article.publication?.let {
            val isFirstPosition: Boolean = direction == ZERO_POSITION
            val isNext = direction > 0
            pagePreview.show(
                article,
                it.previewFor(
                    ServiceLocator.getInstance().serviceManager.findByNameOrDefault(article.publication?.libraryItem?.serviceName),
                    article.page.index
                ),
                isNext,
                !isFirstPosition
            )

        }
    }

    /**
     * Carries no members; the preview click casts the listener to TextFeedListener to reach
     * nativeFlow.
     */
    interface TextViewListener

    companion object {
        /**
         * Direction value meaning "no scroll direction", also the scroll listener's starting
         * position.
         */
        private const val ZERO_POSITION = 0
    }

    /**
     * imageView is redrawn on each toggle, and holder is the box shared with init, so a
     * publication found by one click is kept for later clicks.
     */
    class FavoriteClickListener(
        val imageView: ImageView, val holder: Ref.ObjectRef<Publication?>,
        private val feedView: TextViewFeedView
    ) : View.OnClickListener {
        override fun onClick(v: View) {
            if (holder.element == null)
                holder.element = feedView.getNewspaper()
            val nullP = holder.element
            // When no publication can be found, the click changes nothing and posts no event.
            nullP?.let {
                nullP.isFavorite = !nullP.isFavorite
                imageView.setImageResource(if (nullP.isFavorite) R.drawable.ic_favorite_white else R.drawable.ic_favorite_empty_white)
                // Posts a favorites-kind event after each toggle, so other subscribers on the bus
                // are notified.
                EventBus.instance.post(FavoriteEvent(FavoriteEvent.Kind.Favorites))
            }

        }

    }
}
