/*
 * Binds a text-only feed article card whose title and summary share a four-line budget. Before the
 * base binding it works out the text width left beside the image view. It then measures the title
 * with StaticLayout at that width, caps the title at four lines and gives the remaining lines to
 * the summary. On each bind the summary is restyled and given a layout-change listener and a
 * detach listener, both built with this holder. The latest layout listener is kept in a public
 * field.
 */
package app.homefeed2

import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.annotation.NonNull
import androidx.core.content.res.ResourcesCompat
import app.article.ItemCountHelper
import app.feed.callbacks.ReadingFlowListener
import app.reading2.ArticleImage
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode
import com.thanthi.dtnext.dtnextapplication.R
import app.di2.ServiceLocator
import feed.ArticleItem
import ep.odyssey.PdfDocumentProvider
import articlepreview.ArticlePreviewLayoutManager
import kotlin.jvm.internal.Ref
import kotlin.math.max
import kotlin.math.min

class ArticleViewHolder(@NonNull v: View) : ArticleBaseViewHolder(v) {

    /** The second argument is unused; Java callers pass null. */
    constructor(v: View, unused: Any?) : this(v)

    override val hasSubtitle: Boolean
        get() = false

    override val hasImage: Boolean
        get() = false

    override val hasPublisher: Boolean
        get() = false

    private val titleEnabled: Boolean = true

    /**
     * Returns the image view's current layout params as they are, ignoring height and
     * articleImage; the !! makes it throw when the layout has no image view.
     */
    override fun getImageLayoutParams(height: Int, articleImage: ArticleImage): ViewGroup.LayoutParams {
        return image!!.layoutParams
    }

    override fun applyTextStyle() {
        super.applyTextStyle()

        title?.let {
            // The title size in sp is whatever ItemCountHelper.getItemCount returns for these
            // arguments with 18 last; bindArticle sizes the summary the same way with 16.
            val textSize = ItemCountHelper.getItemCount(
                "ServiceLocator.getInstance()",
                "ServiceLocator.getInstance().userSettings",
                18
            ).toFloat()
            it.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)
            it.typeface = Typeface.DEFAULT_BOLD
        }
    }

    override fun bindArticle(
        articleItem: ArticleItem,
        @NonNull listener: ReadingFlowListener,
        pdfDocumentProvider: PdfDocumentProvider?,
        @NonNull articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        previewMode: PreviewMode?
    ) {
        image?.let {
            // Both casts require the image and its parent to carry margin-aware layout params;
            // anything else throws ClassCastException.
            val mlpViewGroup = (it.parent as ViewGroup).layoutParams as ViewGroup.MarginLayoutParams
            val imageViewLayoutParams = it.layoutParams as ViewGroup.MarginLayoutParams


            // Cell width minus image width, the parent's left margin and both horizontal feed
            // margins, e.g. 1080 - 300 - 16 - 2*24 = 716 px. With no image view this block is
            // skipped, and textWidth keeps the previous bind's value, or 0 on a fresh holder.
            textWidth =
                articleItem.cellWidth - imageViewLayoutParams.width - mlpViewGroup.leftMargin - 2 * itemView.resources.getDimensionPixelOffset(
                    R.dimen.feed_horizontal_margin
                )
            // StaticLayout rejects a negative width, so a cell narrower than the image plus
            // margins is measured at width 0.
            if(textWidth < 0 ){
                textWidth = 0
            }
        }

        super.bindArticle(
            articleItem,
            listener,
            pdfDocumentProvider,
            articlePreviewLayoutManager,
            previewMode
        )

        val imageHeight = image?.layoutParams?.height
        val article = articleItem.article
        val titleText = article.title?.text ?: ""
        // Measures the title off-screen at textWidth, before the TextView has laid out, so the
        // line split between title and summary is known during binding.
        val titleLayout = StaticLayout(
            titleText,
            title.paint,
            textWidth,
            Layout.Alignment.ALIGN_NORMAL,
            1f,
            1f,
            true
        )
        // Title and summary share four lines: a 3-line title leaves the summary 1 line. A 5-line
        // title is cut to 4 and leaves 0, because the summary uses the uncapped count.
        val titleLineCount = min(4, titleLayout.lineCount)
        title.maxLines = titleLineCount
        if (summary != null) run {
            summary.maxLines = max(0, 4 - titleLayout.lineCount)
            summary.visibility = View.VISIBLE

            summary?.let {
                val textSize = ItemCountHelper.getItemCount(
                    "ServiceLocator.getInstance()",
                    "ServiceLocator.getInstance().userSettings",
                    16
                ).toFloat()
                it.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)

                val serviceLocator: ServiceLocator = ServiceLocator.getInstance()

                // Merriweather is set only when the reading settings say not to use the device
                // font; otherwise the typeface is left unchanged.
                if(serviceLocator.appSettings.reading.useDeviceFont.not()){
                    it.typeface = ResourcesCompat.getFont(it.context, R.font.merriweather)
                }

                // No extra pixels are added; lines are spaced at 1.3 times their normal height.
                it.setLineSpacing(0f, 1.3f)
            }

            bindText(summary, article)

            // last seen layout bounds, shared with the listener
            val bounds = Ref.ObjectRef<ArticleBaseViewHolder.LayoutBounds>()
            // Each bind makes a new holder that starts from default bounds, so the new listener
            // never compares against an earlier article's layout.
            bounds.element = ArticleBaseViewHolder.LayoutBounds()
            layoutListener = ArticleLayoutListener(this, bounds, articleItem)

            summary.addOnLayoutChangeListener(layoutListener)
            summary.addOnAttachStateChangeListener(
                ViewDetachListener(
                    this
                )
            )
        }
    }

    /**
     * Pixel width used to measure the title; it persists across binds of this holder.
     */
    private var textWidth = 0

    /**
     * Public so Java code can reach the listener from the latest bind; each bind replaces it.
     */
    @JvmField var layoutListener: View.OnLayoutChangeListener? = null
}
