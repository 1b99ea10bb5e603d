/*
 * Shows a page-set card: page thumbnails, a status line with the publication title and masthead
 * icon, a page count, the first page's date and click handlers. bind looks up the publication in
 * the newspaper provider. If that lookup finds it with a masthead, bind builds the icon URL and
 * calls bindPageSet at once. Otherwise bind requests the newspaper, maps it with PublicationMapper
 * and, on the main thread, passes the result to MastheadLoader or an error to
 * MastheadErrorHandler, both built with this holder. The request is held in disposables so unbind
 * can cancel it.
 */
package app.homefeed2

import android.view.View
import android.widget.TextView
import androidx.annotation.NonNull
import androidx.annotation.Nullable
import feed.FeedItem
import app.feeditems.SectionHeaderItem
import app.pages.PageSet
import app.feed.callbacks.ReadingFlowListener
import formatting.StringFormatter
import images.ImageLoader
import articlepreview.ArticlePreviewLayoutManager
import ep.odyssey.PdfDocumentProvider
import app.pelridor.PelriDorConfig
import util.Dimens
import com.evsanor.pressreader.android.core.Service
import app.di2.ServiceLocator
import com.evsanor.pressreader.android.core.net.NewspaperRequests
import com.evsanor.pressreader.android.reading.nativeflow.views.PageSetView
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode
import com.thanthi.dtnext.dtnextapplication.R

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
class PageSetViewHolder(@NonNull v: View) : ParallaxCardViewHolder<FeedItem>(v) {
    private val status: TextView = v.findViewById(R.id.status)
    /** The status line, under the name the masthead loader reads it by. */
    @JvmField val mStatus: TextView = status

    /** The second argument is unused; Java callers pass null. */
    constructor(v: View, unused: Any?) : this(v)
    private val pagesAmount: TextView = v.findViewById(R.id.tv_pages_amount)
    private val date: TextView = v.findViewById(R.id.tv_date)
    private val pageSetView: PageSetView = v.findViewById(R.id.pages_frame)
    private val contextMenu: View = v.findViewById(R.id.image_contextMenu)

    /**
     * Holds the pending masthead request; clear() disposes it but leaves the container usable for
     * the next bind.
     */
    private val disposables = CompositeDisposable()

    private var service: Service? = null

    /**
     * Cancels image loads for the page views and disposes any pending request, so a late result is
     * not delivered into a recycled card.
     */
    override fun unbind() {
        ImageLoader.clear(pageSetView.context, pageSetView.pageViews)
        disposables.clear()
    }

    override fun bind(
        @NonNull service: Service,
        @NonNull model: FeedItem,
        @NonNull listener: ReadingFlowListener,
        pdfDocumentProvider: PdfDocumentProvider?,
        @NonNull articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        @NonNull mode: PreviewMode
    ) {
        // Any other FeedItem subtype throws ClassCastException; the cast also exposes
        // model.pageSet.
        model as SectionHeaderItem
        this.service = service

        val pageSet = model.pageSet

        val serviceResult =
            ServiceLocator.getInstance().getNewspaperProvider()
        // Null, or a publication without a masthead, sends binding down the request path below.
        val newspaper = serviceResult.findPublication(pageSet.sourceId)
        if (newspaper != null && newspaper.masthead != null) {
            // Pixel height of the masthead, sent as the height parameter of the icon URL.
            val sourceIconHeight = status.context.resources.getDimensionPixelOffset(R.dimen.feed_source_masthead_height)
            bindPageSet(
                pageSet,
                newspaper.title,
                newspaper.masthead?.let {
                    // The colour image id is preferred; the white one is used only when no colour
                    // id exists. With neither, the icon URL is null. The builder holds the base
                    // URL, the image id and ?encoding=png, and "&height=%s" is filled with the
                    // pixel height. The !! requires the config value to be loaded.
                    if (it.colorImageId != null) {
                        StringFormatter.formatAndAppend(
                            "&height=%s", arrayOf<Any>(sourceIconHeight),
                            StringBuilder().append(PelriDorConfig.getInstance().value!!.baseUrl)
                                .append(newspaper.masthead?.colorImageId).append("?encoding=png")
                        )
                    } else {
                        if (it.whiteImageId != null) {
                            StringFormatter.formatAndAppend(
                                "&height=%s", arrayOf<Any>(sourceIconHeight),
                                StringBuilder().append(PelriDorConfig.getInstance().value!!.baseUrl)
                                    .append(newspaper.masthead?.whiteImageId).append("?encoding=png")
                            )
                        } else {
                            null
                        }
                    }
                },
                newspaper.hasOnlineAccess,
                listener,
                articlePreviewLayoutManager
            )
        } else {
            // Fallback when the provider lacks the publication or its masthead: load the newspaper
            // through the service.
            val newspaperRequest = NewspaperRequests.loadNewspaper(service, pageSet.sourceId)
            // observeOn moves both callbacks to the main thread, since they end up touching views.
            disposables.add(newspaperRequest.flatMap(
                PublicationMapper(
                    service
                )
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    MastheadLoader<Any>(
                        this,
                        pageSet,
                        listener,
                        articlePreviewLayoutManager
                    ),
                    MastheadErrorHandler<Any>(
                        this,
                        pageSet,
                        listener,
                        articlePreviewLayoutManager
                    )
                ))
        }
    }

    /**
     * Fills every view of the card; bind calls it directly when the masthead is already known.
     * pageSet.pages must not be empty, because the date is read from pages[0].
     */
    fun bindPageSet(
        pageSet: PageSet,
        newspaperTitle: String?,
        @Nullable iconUrl: String?,
        hasOnlineAccess: Boolean,
        listener: ReadingFlowListener,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager
    ) {
            pageSetView.setOuterPaddingNeeded(false)
            pageSetView.bind(
                pageSet.pages,
                pageSet.state,
                hasOnlineAccess,
                false,
                listener,
                articlePreviewLayoutManager
            )
            MastheadBinder.bindMasthead(newspaperTitle, iconUrl, status)
            // Picks the singular string for exactly one page and the plural one otherwise, then
            // formats it with the count, e.g. 3 with the plural pattern.
            pagesAmount.text = String.format(
                pagesAmount.context.getString(if (pageSet.pages.size == 1)
                    R.string.article_flow_bookmarks_page_set_page_amount
                else
                    R.string.article_flow_bookmarks_page_set_pages_amount),
                pageSet.pages.size)
            // More than one page gets 2 dp of right and bottom padding with the stacked
            // background; a single page has neither.
            if (pageSet.pages.size > 1) {
                pageSetView.setPadding(
                    0, 0, Dimens.dpToPx(2),
                    Dimens.dpToPx(2)
                )
                pageSetView.setBackgroundResource(R.drawable.bookmarks_multiple_page_set_background)
            } else {
                pageSetView.setPadding(0, 0, 0, 0)
                pageSetView.setBackgroundResource(android.R.color.transparent)
            }
            date.setText(pageSet.pages[0].date)
            // A tap on the whole card goes to FavoriteClickListener; the context-menu icon has its
            // own listener built with this holder.
            itemView.setOnClickListener(FavoriteClickListener(pageSet, listener))
            contextMenu.setOnClickListener(
                ContextMenuClickListener(this, listener, pageSet)
            )
    }
}
