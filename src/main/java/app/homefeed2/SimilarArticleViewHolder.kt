/*
 * Binds a similar-article card with a subtitle, whose title and summary share five lines. It does
 * not measure ahead: the title starts at five lines, and a title layout-change listener does the
 * work after the title lays out. When the title's bounds change, that listener gives the summary 5
 * minus the title's line count, styles and binds it, and attaches a second listener. The second
 * listener recomputes the same budget whenever the summary's layout changes. Both listeners ignore
 * repeated bounds and post a ViewRefreshRunnable one millisecond later.
 */
package app.homefeed2

import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.annotation.NonNull
import androidx.core.content.res.ResourcesCompat
import app.article.ItemCountHelper
import app.feed.callbacks.ReadingFlowListener
import app.reading2.ArticleImage
import com.thanthi.dtnext.dtnextapplication.R
import app.di2.ServiceLocator
import feed.ArticleItem
import ep.odyssey.PdfDocumentProvider
import articlepreview.ArticlePreviewLayoutManager
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode
import kotlin.math.max
import kotlin.math.min

class SimilarArticleViewHolder(@NonNull v: View) : ArticleBaseViewHolder(v) {
    override val hasSubtitle: Boolean
        get() = true

    override val hasImage: Boolean
        get() = false

    override val hasPublisher: Boolean
        get() = false

    /**
     * Returns the image view's existing layout params unchanged; the !! makes it throw when there
     * is no image view.
     */
    override fun getImageLayoutParams(height: Int, articleImage: ArticleImage): ViewGroup.LayoutParams {
        return image!!.layoutParams
    }

    override fun applyTextStyle() {
        super.applyTextStyle()

        title?.let {
            // The title size in sp is whatever ItemCountHelper.getItemCount returns for these
            // arguments with 18 last; the summary listeners use 16.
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
        super.bindArticle(
            articleItem,
            listener,
            pdfDocumentProvider,
            articlePreviewLayoutManager,
            previewMode
        )
        // The label is optional; when present it gets the similar-result background, loaded with
        // no theme.
        label?.background = itemView.resources.getDrawable(R.drawable.search_results_article_similar_background, null)

        // Last bounds this title listener acted on, local to this bind, so a rebound holder starts
        // fresh.
        var bounds = ArticleBaseViewHolder.LayoutBounds()
        layoutListener = object : View.OnLayoutChangeListener {
            override fun onLayoutChange(
                v: View,
                left: Int, top: Int, right: Int, bottom: Int,
                oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
            ) {
                val newBounds = ArticleBaseViewHolder.LayoutBounds(
                    left, top, right, bottom,
                    oldLeft, oldTop, oldRight, oldBottom
                )
                // Changing maxLines and text triggers another layout pass; returning on identical
                // bounds stops the listener from re-running on its own changes.
                if (newBounds == bounds) {
                    return
                }

                bounds = newBounds
                if (summary != null) {
                    val maxLines = 5
                    // E.g. a 2-line title leaves the summary 3 lines, and a 5-line title leaves 0.
                    summary.maxLines = max(0, maxLines - title.lineCount)
                    summary.visibility = View.VISIBLE

                    summary?.let {
                        val textSize = ItemCountHelper.getItemCount(
                            "ServiceLocator.getInstance()",
                            "ServiceLocator.getInstance().userSettings",
                            16
                        ).toFloat()
                        it.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize)

                        val serviceLocator: ServiceLocator = ServiceLocator.getInstance()

                        if(serviceLocator.appSettings.reading.useDeviceFont.not()){
                            it.typeface = ResourcesCompat.getFont(it.context, R.font.merriweather)
                        }

                        it.setLineSpacing(0f, 1.3f)
                    }

                    bindText(summary, articleItem.article)
                    // onMaxLinesListener is read only when this callback fires, after bindArticle
                    // has finished assigning it below, so it is set by then.
                    summary.addOnLayoutChangeListener(onMaxLinesListener)
                }
                title.maxLines = min(5, title.lineCount)
                // Posting with a 1 ms delay runs the refresh after the current layout pass instead
                // of inside it.
                title.postDelayed(ViewRefreshRunnable(this@SimilarArticleViewHolder), 1)
            }
        }

        if (summary != null) {
            var bounds1 = ArticleBaseViewHolder.LayoutBounds()
            // Keeps the summary's line budget in step with the title when the summary itself
            // re-lays out; it uses its own bounds record, bounds1.
            onMaxLinesListener = object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    val newBounds = ArticleBaseViewHolder.LayoutBounds(
                        left, top, right, bottom,
                        oldLeft, oldTop, oldRight, oldBottom
                    )

                    if (newBounds == bounds1) {
                        return
                    }

                    bounds1 = newBounds
                    val maxLines: Int = 5
                    summary.maxLines = max(0, maxLines - title.lineCount)
                    bindText(summary, articleItem.article)
                    title.postDelayed(
                        ViewRefreshRunnable(
                            this@SimilarArticleViewHolder
                        ), 1
                    )
                }
            }
        }

        title.addOnAttachStateChangeListener(
            ViewAttachListener(
                this
            )
        )
        // Added last, after both listeners exist, so the first title layout finds
        // onMaxLinesListener ready.
        title.addOnLayoutChangeListener(layoutListener)
        // The five-line cap applies before the first layout, so the title never takes more than
        // the shared budget.
        title.maxLines = 5
    }

    @JvmField var layoutListener: View.OnLayoutChangeListener? = null
    private var onMaxLinesListener: View.OnLayoutChangeListener? = null
}
