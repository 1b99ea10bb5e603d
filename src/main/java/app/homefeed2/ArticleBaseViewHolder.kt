package app.homefeed2

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.feed.callbacks.ReadingFlowListener
import app.reading2.Article
import app.reading2.ArticleImage
import articlepreview.ArticlePreviewLayoutManager
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode
import com.thanthi.dtnext.dtnextapplication.R
import ep.odyssey.PdfDocumentProvider
import feed.ArticleItem
import feed.FeedItem

/**
 * Card of one article in a feed (its views are ArticleCardViews). ArticleBinder fills the card's views (source label, title,
 * description, image, tags, status line); this holder adds what depends on the card kind: which
 * parts it shows (hasSubtitle, hasImage, hasPublisher), the image size, the text styles, and the
 * title, image, bookmark and share clicks. Layouts without one of the views skip that part.
 */
open class ArticleBaseViewHolder(itemView: View) : ArticleCardViews(itemView) {

    /** The views whose click the title and image clicks stand for: the card itself. */
    @JvmField
    var primaryView: View = itemView

    @JvmField
    var secondaryView: View = itemView

    /** The item last bound, or null before the first bind. */
    @JvmField
    var articleItem: ArticleItem? = null

    /** Sets the bookmark icon from the article's state; set by the factories that want one. */
    @JvmField
    var bookmarkIconBinder: Function1<Any?, Any?>? = null

    open val hasSubtitle: Boolean
        get() = true

    open val hasImage: Boolean
        get() = true

    open val hasPublisher: Boolean
        get() = true

    open fun isSwipeable(): Boolean = true

    open fun isSelectable(): Boolean = true

    open fun isCompact(): Boolean = true

    /** Layout of the image for a card outerWidth pixels wide; the image view's own by default. */
    open fun createLayoutParams(outerWidth: Int, image: ArticleImage): ViewGroup.LayoutParams {
        return imageView!!.layoutParams
    }

    /** Layout of the image for the bound card; createLayoutParams by default. */
    open fun getImageLayoutParams(height: Int, articleImage: ArticleImage): ViewGroup.LayoutParams {
        return createLayoutParams(height, articleImage)
    }

    /** Text sizes and faces of the card; nothing beyond the layout's by default. */
    open fun applyTextStyle() {
    }

    open fun applyTextStyles() {
        applyTextStyle()
    }

    /** Shows the article's preview text in view. */
    fun bindText(view: TextView, article: Article) {
        view.text = article.previewText
    }

    override fun bind(
        service: Service,
        model: FeedItem,
        listener: ReadingFlowListener,
        pdfDocumentProvider: PdfDocumentProvider?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        previewMode: PreviewMode?
    ) {
        // Only article items reach an article card; anything else fails this cast.
        bind(model as ArticleItem, listener, pdfDocumentProvider, articlePreviewLayoutManager, previewMode)
    }

    open fun bind(
        item: ArticleItem,
        listener: ReadingFlowListener,
        pdfDocumentProvider: PdfDocumentProvider?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        previewMode: PreviewMode?
    ) {
        bindArticle(item, listener, pdfDocumentProvider, articlePreviewLayoutManager, previewMode)
    }

    open fun bindArticle(
        articleItem: ArticleItem,
        listener: ReadingFlowListener,
        pdfDocumentProvider: PdfDocumentProvider?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        previewMode: PreviewMode?
    ) {
        this.articleItem = articleItem
        val article = articleItem.article
        val options = articleItem.options
        applyTextStyles()
        ArticleBinder.INSTANCE.bindView(listener, itemView, article, true, 4, options)

        if (!hasSubtitle) {
            summary?.visibility = View.GONE
        }
        if (!hasPublisher) {
            sourceLabel?.visibility = View.GONE
        }
        val mainImage = article.mainImage
        imageView?.let {
            if (hasImage && mainImage != null) {
                it.layoutParams = getImageLayoutParams(articleItem.cellWidth, mainImage)
                it.visibility = View.VISIBLE
            } else if (!hasImage) {
                it.visibility = View.GONE
            }
        }

        titleView?.setOnClickListener(PrimaryDelegateClickListener(true, this, article, listener, options))
        imageView?.setOnClickListener(SecondaryDelegateClickListener(false, this, article, listener, options))
        bookmarkIcon?.setOnClickListener(ItemActionClickListener(this, article, listener, options))
        shareButton?.setOnClickListener(ArticleClickListener(this, article, listener, options))
        bookmarkIconBinder?.invoke(this)
    }

    /** The bounds a layout pass reported, to tell a new pass from a repeated one. */
    data class LayoutBounds(
        val left: Int = 0,
        val top: Int = 0,
        val right: Int = 0,
        val bottom: Int = 0,
        val oldLeft: Int = 0,
        val oldTop: Int = 0,
        val oldRight: Int = 0,
        val oldBottom: Int = 0
    )

    companion object {
        /** Binds article into holder's card again, keeping the holder's display options. */
        @JvmStatic
        fun bindArticle(holder: ArticleBaseViewHolder, article: Article, listener: ReadingFlowListener) {
            val options = holder.articleItem?.options ?: ArticleItem.ArticleDisplayOptions()
            ArticleBinder.INSTANCE.bindView(listener, holder.itemView, article, true, 4, options)
            holder.bookmarkIconBinder?.invoke(holder)
        }

        /** Reports the article as bookmarked, then refreshes the holder's bookmark icon. */
        @JvmStatic
        fun bookmarkArticle(holder: ArticleBaseViewHolder, article: Article, listener: ReadingFlowListener) {
            listener.onArticleBookmarked(article)
            holder.bookmarkIconBinder?.invoke(holder)
        }
    }
}
