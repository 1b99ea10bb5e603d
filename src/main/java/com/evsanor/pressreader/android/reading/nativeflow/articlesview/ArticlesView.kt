/*
 * Hosts a horizontal, paging RecyclerView of article detail views, together with top and bottom
 * toolbars, an article tools block and an animated page preview. bindArticles installs a fresh
 * ArticlesAdapter, snap helper and snap listener, starting at the given article's index in the
 * view model's list. The builder creates each detail view for the adapter, and the first view it
 * binds becomes the current one. Each later snap to a new page pauses the old view's reading
 * tracker, registers the article with the counter and asks for the interstitial. It then calls
 * openArticle to refresh the tools, preview and navigation buttons, and resumes tracking. The
 * toolbar next and previous items scroll by one page, with the direction swapped in right-to-left
 * layouts.
 */
package com.evsanor.pressreader.android.reading.nativeflow.articlesview

import android.content.Context
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.PagerSnapHelper

import app.articles.interstitial.ArticleClickListener
import app.articles.interstitial.ArticleDetailsProvider
import app.articles.interstitial.ArticleListObserver
import app.articles.interstitial.ArticleToolsCallback
import articles.ArticlesAdapter
import app.articles.interstitial.ArticlesViewModel
import app.articles.interstitial.HideViewsObserver
import app.articles.interstitial.InterstitialAdObserver
import app.articles.interstitial.ServiceObserver
import app.core.NetworkUtils
import app.di2.ServiceLocator
import app.reading2.Article
import ads.AdFramework

import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView
import com.evsanor.pressreader.android.reading.nativeflow.views.AnimatedPagePreview
import com.evsanor.pressreader.android.reading.nativeflow.views.ArticleToolsBlock
import com.evsanor.pressreader.android.reading.simple.ArticleLayoutBase
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode
import com.thanthi.dtnext.dtnextapplication.R

import ep.odyssey.PdfDocumentProvider
import actions.ActionEvents
import snap.SnapOnScrollListener

/**
 * forcePopupArticleDetailsView makes the builder create popup detail views. lifecycleOwner scopes
 * the view model observers and is handed to every detail view.
 */
class ArticlesView(
    context: Context,
    private val lifecycleOwner: LifecycleOwner,
    private val viewModel: ArticlesViewModel,
    @JvmField val advertisementFramework: AdFramework,
    private val forcePopupArticleDetailsView: Boolean = false
) : FrameLayout(context, null) {

    /**
     * Read live by the snap listener, which ignores page changes while it is set. It is also ORed
     * into the adapter's own lock on every updateAdapterArticles.
     */
    var scrollLocked = false
    var currentArticle: Article? = null
    /**
     * Set by openArticle to the adapter position it was opened at.
     */
    var currentArticlePosition: Int = 0
    /**
     * Set in bindArticles from the article's newspaper layout. It reverses the list layout and
     * swaps the meaning of next and previous.
     */
    var rightToLeft: Boolean = false
    /**
     * Null until the builder binds its first view. The snap listener replaces it with the target
     * holder's view, which is null when that holder is not laid out.
     */
    @JvmField
    var currentArticleView: ArticleDetailsView? = null
    /** Every article view the pager built, shown, held off screen or dropped, to dispose with it. */
    @JvmField
    val articleViews = ArrayList<ArticleDetailsView>()
    val currentView: ArticleDetailsView?
        get() = currentArticleView
    var onArticleSelectedListener: OnArticleSelectedListener? = null
    var listener: ArticleDetailsView.ArticleActionListener? = null
    var pdfDocumentController: PdfDocumentProvider? = null
    /**
     * This field and the three that follow are copied into each detail view when the builder
     * creates it, so later changes do not reach views that already exist.
     */
    var newspaperMode: Boolean = false
    var explicitHashtag: String? = null
    var service: Service? = null
    var mode: PreviewMode = PreviewMode.TopNews
    /**
     * Handed to the adapter by bindArticles, then cleared when the first view is bound, so the
     * next binding passes null.
     */
    var postTranslation: ActionEvents.ActionEvent? = null
    private var onlineFeed: Boolean = false
    /**
     * Starts true, so the first snap change is tracked as "navigate". After that, only changes
     * that follow a toolbar button press are.
     */
    private var navigatedByButton: Boolean = true
    /**
     * Both are kept so the next bindArticles can detach them before attaching new ones; otherwise
     * the old listener would keep firing on the same RecyclerView.
     */
    private var snapHelper: PagerSnapHelper? = null
    private var snapScrollListener: SnapOnScrollListener? = null

    lateinit var topToolbar: Toolbar
    lateinit var bottomToolbar: View
    val articleToolsBlock: ArticleToolsBlock
    val animatedPagePreview: AnimatedPagePreview
    @JvmField val recyclerView: RecyclerView
    @JvmField val nextMenuItem: MenuItem
    @JvmField val prevMenuItem: MenuItem

    /**
     * Supplies and binds the pages of every ArticlesAdapter that bindArticles creates.
     */
    val builder: ArticleDetailsProvider = object: ArticleDetailsProvider() {
        // Every view it creates is also recorded in articleViews and given this view's current
        // mode, PDF controller, hashtag and action listener.
        override fun getArticleDetails(): ArticleDetailsView {
            return if (forcePopupArticleDetailsView) {
                ArticleDetailsView.PopupArticleDetailsView(context, null, topToolbar, bottomToolbar, lifecycleOwner)
            } else {
                ArticleDetailsView(context, null, topToolbar, bottomToolbar, lifecycleOwner)
            }.apply {
                articleViews.add(this)
                setNewspaperMode(this@ArticlesView.newspaperMode)
                setPdfController(this@ArticlesView.pdfDocumentController)
                setExplicitHashtag(this@ArticlesView.explicitHashtag)
                setPdfController(this@ArticlesView.pdfDocumentController)
                setListener(this@ArticlesView.listener)
            }
        }

        // Runs each time the adapter binds a page, including pages bound off screen ahead of being
        // shown.
        override fun bindItem(view: View, position: Int) {
            // A page is bound ahead of being shown: its reading is timed from when it shows (resume).
            (view as ArticleDetailsView).readingTracker.startMillis = 0
            // Near the end of the list: with 20 source items, binding positions 17, 18 or 19 posts
            // a request for the next batch, which runs later rather than inside the binding call.
            viewModel.adapter
                ?.takeIf { position >= it.source.items.size - 3 }
                ?.let { adapter ->
                    // requests more articles when the end of the list is near
                    view.post { adapter.source.doNextRequest() }
                }

            // Only the first bound page becomes current here; every later change of page comes
            // through the snap listener.
            if (currentArticleView == null) {
                postTranslation = null

                val articleView = view as ArticleDetailsView
                currentArticleView = articleView
                if (currentArticleView != null) {
                    // Opened with the same previous and target position, so openArticle treats it
                    // as a click: the preview is not animated as a forward or backward move.
                    currentArticleView?.post { listener?.let { openArticle(it, position, position, mode) } }
                    // Posted after the open, so tracking starts from when the page is shown;
                    // bindItem zeroed startMillis above.
                    currentArticleView?.post { currentArticleView?.readingTracker?.resume() }
                }
            }
        }
    }

    init {
        // Inflates into this FrameLayout itself, so the findViewById calls below search its own
        // children.
        LayoutInflater.from(context).inflate(R.layout.articles_view, this)

        topToolbar = findViewById(R.id.toolbar)
        bottomToolbar = findViewById(R.id.bottom_toolbar)
        articleToolsBlock = findViewById(R.id.article_tools_block)
        animatedPagePreview = findViewById(R.id.page_preview)
        recyclerView = findViewById(R.id.articles)

        // Both menu items must use ImageView action views; otherwise the casts below throw.
        topToolbar.inflateMenu(R.menu.article_menu)
        val menu = topToolbar.menu
        nextMenuItem = menu.findItem(R.id.toolbar_btn_next).apply {
            (actionView as ImageView).setImageDrawable(icon)
            actionView.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View) {
                    // In a right-to-left layout, next moves back one position: at visible position
                    // 5, canOpenNextArticle checks hasPreviousArticle(5) and scrolls to 4.
                    navigateIfAllowed(this@ArticlesView::canOpenNextArticle, if (rightToLeft) -1 else 1)
                }
            })
        }
        prevMenuItem = menu.findItem(R.id.toolbar_btn_prev).apply {
            (actionView as ImageView).setImageDrawable(icon)
            actionView.setOnClickListener(object : OnClickListener {
                override fun onClick(v: View) {
                    navigateIfAllowed(this@ArticlesView::canOpenPrevArticle, if (rightToLeft) 1 else -1)
                }
            })
        }

        // Each observer gets this view and stops receiving updates when lifecycleOwner is
        // destroyed.
        viewModel.articlesData.observe(lifecycleOwner, ArticleListObserver(this))
        viewModel.serviceData.observe(lifecycleOwner, ServiceObserver(this))
        viewModel.loadingData.observe(lifecycleOwner, HideViewsObserver(this))
        viewModel.adVisibleData.observe(lifecycleOwner, InterstitialAdObserver(this))
    }

    /**
     * Hides every interstitial view, including its progress, and shows both toolbars again.
     */
    fun hideAdvertisement() {
        findViewById<View>(R.id.adFrameLayout).visibility = View.GONE
        findViewById<View>(R.id.adClose).visibility = View.GONE
        findViewById<View>(R.id.progress).visibility = View.GONE
        findViewById<View>(R.id.adFrame).visibility = View.GONE
        bottomToolbar.visibility = View.VISIBLE
        topToolbar.visibility = View.VISIBLE
    }

    fun setOnlineFeed(onlineFeed: Boolean) {
        this.onlineFeed = onlineFeed
    }

    /**
     * True for positions 1 to count-1; with 10 items, 1 to 9. With no adapter the count is 0, so
     * it is always false.
     */
    fun hasPreviousArticle(position: Int) = position > 0 && position < (recyclerView.adapter?.itemCount ?: 0)

    /**
     * True for positions 0 to count-2; with 10 items, 0 to 8.
     */
    fun hasNextArticle(position: Int) = position >= 0 && position < (recyclerView.adapter?.itemCount ?: 0) - 1

    /**
     * Maps the visual direction onto list order: in right-to-left layouts, the next article is the
     * previous list entry.
     */
    private fun canOpenNextArticle(position: Int) = if (rightToLeft) hasPreviousArticle(position) else hasNextArticle(position)

    private fun canOpenPrevArticle(position: Int) = if (rightToLeft) hasNextArticle(position) else hasPreviousArticle(position)

    /**
     * Rebuilds the pager around article. Views from earlier bindings stay in articleViews.
     */
    fun bindArticles(article: Article) {
        currentArticle = article
        rightToLeft = article.content?.isNewspaperLayout() ?: false

        animatedPagePreview.setPdfDocumentController(pdfDocumentController)

        // The first entry with the same shortTitle sets the index. A list that is not loaded yet
        // gives 0, and no match gives -1, which turns on the loading state.
        val position = viewModel.articlesData.value?.indexOfFirst { it.shortTitle == article.shortTitle } ?: 0
        if (position == -1) viewModel.loadingState.setValue(true)
        // Captured by the snap listener below, so page changes stay ignored for the whole of this
        // binding when the article was not found.
        val needToLoad = position == -1

        recyclerView.adapter = ArticlesAdapter(
            scrollLocked = needToLoad,
            service = service,
            article = article,
            mode = mode,
            builder = builder,
            postTranslation = postTranslation
        )
        (recyclerView.layoutManager as LinearLayoutManager).setReverseLayout(rightToLeft)

        // The new adapter starts with no items and takes its list from later calls of
        // updateAdapterArticles.
        updateAdapterArticles(emptyList())
        // Detaches the previous binding's snap helper and listener first, so only one pair ever
        // drives paging.
        snapHelper?.attachToRecyclerView(null)
        snapScrollListener?.let { recyclerView.removeOnScrollListener(it) }
        PagerSnapHelper()
            .apply {
                attachToRecyclerView(findViewById<RecyclerView>(R.id.articles))
                snapHelper = this
            }
            .let {
                // Starts from the found index, or from 0 when the article was not in the list.
                SnapOnScrollListener(
                    it,
                    if (position != -1) position else 0,
                    recyclerView.adapter,
                    object : SnapOnScrollListener.OnSnapPositionChangeListener {
                        override fun onSnapPositionChange(previousPosition: Int, targetPosition: Int) {
                            if (!needToLoad && !scrollLocked) {
                                currentArticle?.let {
                                    if (!navigatedByButton) {
                                        // Moving to a higher position is reported as "left":
                                        // previous 3 and target 4 give "left", and 4 to 3 gives
                                        // "right".
                                        viewModel.trackNavigation("swipe", if (targetPosition > previousPosition) "left" else "right", it)
                                    } else {
                                        viewModel.trackNavigation("navigate", if (targetPosition > previousPosition) "left" else "right", it)
                                        navigatedByButton = false
                                    }
                                }

                                // Pauses the page being left before currentArticleView is
                                // replaced, so its reading time stops at the switch.
                                currentArticleView?.let { it.readingTracker.pause() }
                                currentArticleView = (recyclerView.findViewHolderForAdapterPosition(targetPosition) as? ArticlesAdapter.ArticleHolder)?.articleView

                                // Counter key: shortTitle, else author, else the hash of the title
                                // text, else "0" when there is no title.
                                val currentArticleId = currentArticle?.shortTitle
                                    ?: currentArticle?.author
                                    ?: (currentArticle?.title?.text?.hashCode() ?: 0).toString()
                                // counts opened articles and reports when the limit is reached
                                if (viewModel.articleCounter.isEnabled()) {
                                    viewModel.articleCounter.register(currentArticleId)
                                    if (viewModel.articleCounter.isLimitReached()) {
                                        viewModel.articleLimitReached.value = true
                                    }
                                }
                                // the article interstitial, when its schedule is due
                                viewModel.onArticleOpened()

                                // openArticle sets currentArticle from the new view, so the
                                // listener below is told about the newly shown article.
                                listener?.let { openArticle(it, previousPosition, targetPosition, mode) }
                                currentArticleView?.let {
                                    it.readingTracker.resume()
                                    onArticleSelectedListener?.onArticleSelected(currentArticle)
                                }
                            }
                        }
                    }
                )
            }
            .apply {
                recyclerView.addOnScrollListener(this)
                snapScrollListener = this
            }
    }

    /** Opens the article in the pager, as bindArticles. */
    fun openArticle(article: Article) = bindArticles(article)

    /** The pager of the articles: the view itself, which pages through its list. */
    @JvmField
    val pager: ArticlesView = this

    /** The article view shown now, as currentArticleView. */
    fun getCurrentArticleView(): ArticleDetailsView? = currentArticleView

    /** Shows the article at index in the list. */
    fun scrollToIndex(index: Int) = recyclerView.scrollToPosition(index)

    /**
     * Has no effect until bindArticles has installed an ArticlesAdapter.
     */
    fun setAdapterService(service: Service?) {
        (recyclerView.adapter as? ArticlesAdapter)?.service = service
    }

    /**
     * Dims a disabled item to half alpha, 0xFF / 2 = 127, as well as disabling its image.
     */
    fun setMenuItemEnabled(item: MenuItem, enabled: Boolean) {
        (item.actionView as ImageView).run {
            setEnabled(enabled)
            imageAlpha = if (enabled) 0xFF else (0xFF / 2)
        }
    }

    /**
     * Replaces the adapter's whole list and rebinds every page. The lock is only ever ORed, so
     * once an adapter is locked this method never unlocks it.
     */
    fun updateAdapterArticles(articles: List<Article>) {
        (recyclerView.adapter as? ArticlesAdapter)?.let {
            it.items.clear()
            it.items.addAll(articles)
            it.scrollLocked = it.scrollLocked || scrollLocked

            it.notifyDataSetChanged()
        }
    }

    /**
     * Does nothing until a current view exists. Otherwise it takes that view's article as current
     * and rebinds the tools, preview and buttons for targetPosition.
     */
    fun openArticle(listener: ArticleDetailsView.ArticleActionListener, previousPosition: Int, targetPosition: Int, mode: PreviewMode) {
        val articleView: ArticleLayoutBase? = currentArticleView
        if (articleView != null) {
            val article = articleView.article
            currentArticle = article
            currentArticlePosition = targetPosition

            // Looked up by the publication's service name; a missing publication passes a null
            // name.
            val service = ServiceLocator.getInstance().reviewProvider()
                .findByNameOrDefault(article?.publication?.libraryItem?.serviceName)

            // The preview click handler and the tools callback both capture this pair of
            // positions, so they act on the page opened now.
            animatedPagePreview.setOnClickListener(
                ArticleClickListener(this, targetPosition, listener, previousPosition, mode)
            )
            currentArticleView?.setupCoordinator(topToolbar)

            articleToolsBlock.bind(
                currentArticle,
                onlineFeed,
                service,
                ArticleToolsCallback(
                    service,
                    this@ArticlesView, targetPosition, listener, previousPosition, mode
                )
            )

            // Holds the difference between the positions: positive means forward, and 0 means the
            // same page was reopened.
            val isGoingBack = targetPosition - previousPosition
            if (service != null) {
                val selectedArticle: Article = articleView.article
                val publication = selectedArticle.publication
                // True when the bottom toolbar is shifted down by translation; it counts as the
                // preview already being gone.
                val bottomToolbarVisible = bottomToolbar.translationY > 0

                if (publication != null) {
                    // page previews are hidden offline in the profile and top news modes
                    val networkUnavailable = NetworkUtils.isNetworkOnline() == false
                    // Offline, in Profile or TopNews mode, the preview fades from alpha 1 to 0
                    // over 500 and goes GONE.
                    if (networkUnavailable && mode in arrayOf(PreviewMode.Profile, PreviewMode.TopNews)) {
                        animatedPagePreview.animateAlpha(View.GONE, 500, 1.0f, 0.0f)
                    } else {
                        val alreadyGone = animatedPagePreview.visibility == View.GONE || bottomToolbarVisible
                        // From 3 to 4, forward is true and the move is animated, unless the
                        // preview was already gone. From 3 to 3, clicked is true, so the last
                        // argument is false.
                        val clicked = isGoingBack == 0 || alreadyGone
                        val forward = isGoingBack > 0
                        // Articles with no page get no preview, and the existing one is left as it
                        // is.
                        if (currentArticle?.page != null) {
                            animatedPagePreview.showPreview(selectedArticle,
                                publication.resolvePage(service, selectedArticle.page.index),
                                forward, clicked.not())
                        }
                    }
                } else {
                    // Without a publication there is no page to show, so the preview fades out.
                    animatedPagePreview.animateAlpha(View.GONE, 500, 1.0f, 0.0f)
                }
            }

            updateNavigationButtons(targetPosition)
        }
    }

    /**
     * With 10 items in a right-to-left layout at position 0, next is hasPreviousArticle(0), which
     * is false, and previous is hasNextArticle(0), which is true.
     */
    fun updateNavigationButtons(position: Int) {
        val pos = position
        val next = if (rightToLeft) hasPreviousArticle(pos) else hasNextArticle(pos)
        val prev = if (rightToLeft) hasNextArticle(pos) else hasPreviousArticle(pos)
        setMenuItemEnabled(prevMenuItem, prev)
        setMenuItemEnabled(nextMenuItem, next)
    }

    private fun navigateIfAllowed(
        predicate: (position: Int) -> Boolean,
        offset: Int
    ) {
        // Does nothing before the first bindArticles. The step is taken from the first visible
        // position, which can be a partly scrolled page during a swipe.
        if (currentArticle != null) {
            val visiblePosition = (recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
            if (predicate(visiblePosition)) {
                navigatedByButton = true
                // The smooth scroll ends in a snap, and the snap listener then reports it as
                // "navigate" because navigatedByButton was set just before.
                recyclerView.smoothScrollToPosition(visiblePosition + offset)
            }
        }
    }

    /** Set when the service changed under the shown articles, so their adapter was rebuilt. */
    @JvmField
    var adapterModified = false

    companion object {
        const val DEFAULT_INT = 0

        /** Closes the interstitial over the view, as hideAdvertisement. */
        @JvmStatic
        fun showArticlesView(view: ArticlesView) {
            view.hideAdvertisement()
        }

        /** Gives the view's articles adapter the new service, as setAdapterService. */
        @JvmStatic
        fun setAdapterServiceStatic(view: ArticlesView, service: Service?) {
            view.setAdapterService(service)
        }
    }

    /**
     * Called after each snap change once openArticle has run, with the article now shown, or null
     * if none.
     */
    interface OnArticleSelectedListener {
        fun onArticleSelected(article: Article?)
    }

}
