/*
 * Fills a feed card's title row with a titled section's title. For home feed sections it also
 * shows an optional subtitle and a category icon and colored stripe, which SectionStyles picks
 * from the section's type and category. Whether a subtitle exists decides both the subtitle's
 * visibility and the title's top margin.
 */
package app.homefeed2

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.feed.callbacks.ReadingFlowListener
import feed.FeedItem
import app.feeditems.HomeFeedSectionModel
import app.feeditems.TitledSectionModel
import ep.odyssey.PdfDocumentProvider
import articlepreview.ArticlePreviewLayoutManager
import util.Dimens
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode
import com.thanthi.dtnext.dtnextapplication.R

open class SectionTitleViewHolder(itemView: View) : ParallaxCardViewHolder<FeedItem>(itemView) {

    val titleView: TextView
    val subtitleView: TextView
    val iconView: ImageView
    val stripeView: View

    init {
        // Each lookup fails when the holder is created if the layout lacks that view.
        titleView = itemView.findViewById<TextView>(R.id.title)!!
        subtitleView = itemView.findViewById<TextView>(R.id.sub_title)!!
        iconView = itemView.findViewById<ImageView>(R.id.title_icon)!!
        stripeView = itemView.findViewById<View>(R.id.title_stripe)!!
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
        // Any feed item that is not a TitledSectionModel fails this cast.
        val item = model as TitledSectionModel
        titleView.text = item.title

        var subtitle: String? = null
        // Only read inside the hasIcon branches, where the section's own values have replaced it.
        var type = -1
        var category: String? = null
        val hasSubtitle: Boolean
        val hasIcon = item is HomeFeedSectionModel

        if (hasIcon) {
            val feedSection = (item as HomeFeedSectionModel).homeFeedSection
            subtitle = feedSection.subtitle
            type = feedSection.type
            category = feedSection.category
            // A null subtitle and an empty one both count as none.
            hasSubtitle = !TextUtils.isEmpty(subtitle)
        } else {
            hasSubtitle = false
        }

        subtitleView.visibility = if (hasSubtitle) View.VISIBLE else View.GONE
        // Set even when hidden, so a null subtitle clears text left from the previous bind.
        subtitleView.text = subtitle

        (titleView.layoutParams as ViewGroup.MarginLayoutParams)
            .topMargin = if (hasSubtitle) Dimens.dp(0) else Dimens.dp(4)

        // Other titled models skip this block and leave the icon and stripe untouched.
        if (hasIcon) {

            val iconRes = SectionStyles.iconForSection(type, category)

            // Without an icon, the stripe falls back to the default green and the icon view
            // collapses.
            if (iconRes != null) {
                iconView.setImageResource(iconRes)
                iconView.visibility = View.VISIBLE
                stripeView.setBackgroundColor(SectionStyles.colorForCategory(category, itemView.context))
                // A type 6 "Health" section gets its health icon but the default green tint,
                // because colorForCategory has no "Health" entry.
                iconView.drawable.setTint(
                    SectionStyles.colorForCategory(category, itemView.context)
                )
            } else {
                stripeView.setBackgroundColor(itemView.resources.getColor(R.color.pressreader_main_green))
                iconView.visibility = View.GONE
            }
        }
    }

    /**
     * Stateless lookups exposed to Java; the two getters only forward to the functions below.
     */
    object SectionStyles {
        /** The icon of a section of sectionType in category (see iconForSection). */
        @JvmStatic
        fun getIconRes(sectionType: Int, category: String?): Int? = iconForSection(sectionType, category)

        /** The tint of a section's icon for category (see colorForCategory). */
        @JvmStatic
        fun getTintColor(category: String?, context: Context): Int = colorForCategory(category, context)

        @JvmStatic
        fun colorForCategory(category: String?, context: Context): Int {
            return when (category) {
                "Sports" -> 0xFF4ED37C.toInt()
                "International" -> 0xFFCC0000.toInt()
                "Business" -> 0xFF0C589E.toInt()
                "Tech", "Technology" -> 0xFF26ADE0.toInt()
                "Editorial" -> 0xFFEE9317.toInt()
                "Entertainment" -> 0xFF6C56D6.toInt()
                else -> context.resources.getColor(R.color.pressreader_main_green)
            }
        }

        @JvmStatic
        fun iconForSection(sectionType: Int, category: String?): Int? {
            return when (sectionType) {

                0 ->
                    R.drawable.ic_top_filled

                4 ->
                    R.drawable.ic_readerchoice_filled

                7 ->
                    R.drawable.ic_topic_filled

                6 -> {
                    when (category) {
                        "Tech", "Technology" -> R.drawable.ic_technology_filled
                        "Sports" -> R.drawable.ic_sports
                        "Entertainment" -> R.drawable.ic_entertainment
                        "Business" -> R.drawable.ic_business
                        "Health" -> R.drawable.ic_health_filled
                        "Science" -> R.drawable.ic_science
                        "International" -> R.drawable.ic_international
                        "Editorial" -> R.drawable.ic_editorial
                        "Opinion" -> R.drawable.ic_opinion_filled
                        "Politics" -> R.drawable.ic_politics_filled
                        "Arts" -> R.drawable.ic_art_filled
                        "Recommended" -> R.drawable.ic_readerchoice_filled
                        else -> null
                    }
                }

                else -> null
            }
        }
    }

    companion object {
        /**
         * The same value as ContinueReadingViewHolder's viewType.
         */
        const val viewType = 0
    }
}
