/*
 * Shows a feed card whose title line is a localized format string filled with a section's name.
 * The name is bold and the whole line takes a color from the theme, and a tap on the card opens
 * that section's reading flow. The two spans are made once per holder and attached to a fresh
 * spannable on each bind.
 */
package app.homefeed2

import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import app.feed.callbacks.ReadingFlowListener
import app.feeditems.ContinueReadingSectionModel
import feed.FeedItem
import ep.odyssey.PdfDocumentProvider
import articlepreview.ArticlePreviewLayoutManager
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode
import com.thanthi.dtnext.dtnextapplication.R

class ContinueReadingViewHolder(itemView: View) : ParallaxCardViewHolder<FeedItem>(itemView) {

    /** The factory's form; the listener the clicks reach is the one each bind passes. */
    constructor(itemView: View, listener: ReadingFlowListener?) : this(itemView)

    val titleView: TextView

    init {
        // Fails when the holder is created if the layout has no title view.
        titleView = itemView.findViewById<TextView>(R.id.title)!!
    }

    val boldSpan: StyleSpan = StyleSpan(Typeface.BOLD)

    val colorSpan: ForegroundColorSpan = run {
        val typedValue = TypedValue()
        // Resolves the theme attribute, following references, and uses its data as the color int,
        // so the color is fixed once for the life of the holder.
        itemView.context.theme.resolveAttribute(R.attr.feedCardTitleTextColor, typedValue, true)
        ForegroundColorSpan(typedValue.data)
    }

    override fun resetFilter() {

    }

    override fun bind(
        service: Service,
        model: FeedItem,
        listener: ReadingFlowListener,
        pdfProvider: PdfDocumentProvider?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: PreviewMode
    ) {
        val item = model as ContinueReadingSectionModel
        // Replaced on every bind, so a recycled holder reports taps for the item it now shows.
        itemView.setOnClickListener(ContinueReadingClickListener(listener, item))

        val title = item.homeFeedSection.name
        val titleFormat = itemView.context.getString(R.string.article_homefeed_section_continue_more)
        // The bold span starts here, so the first '%' in the format must be the placeholder that
        // the title replaces.
        val pos = titleFormat.indexOf('%')

        val sb = SpannableStringBuilder(titleFormat.format(title))
            .also {
                it.setSpan(boldSpan, pos, pos + title.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                // The end equals the formatted length when the placeholder is two characters: a
                // 12-character format with a 5-character title gives 12 + 5 - 2 = 15.
                it.setSpan(colorSpan, 0, titleFormat.length + title.length - 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }

        titleView.setText(sb, TextView.BufferType.SPANNABLE)
    }

    companion object {
        const val viewType = 0
    }
}
