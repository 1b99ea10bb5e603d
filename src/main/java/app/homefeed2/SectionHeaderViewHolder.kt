/*
 * Styles a section header for a hub source from its type: title, text size, bottom margin,
 * elevation, "see all" label, menu icon and top divider, with label and icon taps sent to the
 * listener. Subclasses call bindSectionType first and then overwrite parts of what it set. Each
 * call sets all of these properties again, so a recycled holder does not keep the previous type's
 * styling.
 */
package app.homefeed2

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.feed.callbacks.DatedFlowListener as ExtendedFlowListener
import app.feed.callbacks.ReadingFlowListener
import app.feed.model.HubSource
import app.feed.model.HubSource.HubSourceType
import app.feed.model.HubSource.HubSourceType.*
import ep.odyssey.PdfDocumentProvider
import articlepreview.ArticlePreviewLayoutManager
import com.evsanor.pressreader.android.core.Service
import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode
import com.thanthi.dtnext.dtnextapplication.R

open class SectionHeaderViewHolder(view: View) : ParallaxCardViewHolder<HubSource>(view) {
    @JvmField val titleView: TextView
    val titleContainer: ViewGroup
    val imageView: ImageView
    val labelView: TextView

    @JvmField val topDivider: View
    val bottomDivider: View

    /**
     * Read once from the freshly inflated view, before any bind changes it, so each bind can
     * restore it.
     */
    private val defaultElevation = ViewCompat.getElevation(view)

    init {
        titleView = view.findViewById(R.id.title)

        val descView = view.findViewById<TextView>(R.id.description)
        titleContainer = view.findViewById(R.id.title_container)
        imageView = view.findViewById(R.id.image)
        labelView = view.findViewById(R.id.label)

        topDivider = view.findViewById(R.id.top_divider)
        bottomDivider = view.findViewById(R.id.bottom_divider)
    }

    override fun bind(
        service: Service,
        model: HubSource,
        listener: ReadingFlowListener,
        pdfProvider: PdfDocumentProvider?,
        articlePreviewLayoutManager: ArticlePreviewLayoutManager,
        mode: PreviewMode
    ) {
        bindSectionType(model.type, listener)
    }

    override fun resetFilter() {
    }

    /**
     * The title, label and icon when-expressions have no else branch, so each new type must be
     * mapped in each of them.
     */
    fun bindSectionType(type: HubSourceType, listener: ReadingFlowListener?) {
        val context = itemView.context

        // Falls back to the placeholder string when the localized label is empty; the recommended
        // preset title below uses the same pattern.
        var localizedTitle = context.getString(R.string.newspaper_details_label)
        if (localizedTitle.isEmpty()) {
            localizedTitle = context.getString(R.string.newspaper_details_label_placeholder)
        }

        var recommendedPresetTitle = context.getString(R.string.home_collection_name)
        if (recommendedPresetTitle.isEmpty()) {
            recommendedPresetTitle = context.getString(R.string.online_stories)
        }

        val title = when(type) {
            RSS -> context.getString(R.string.latest_news)
            Follow -> localizedTitle
            RecommendedPreset -> recommendedPresetTitle
            Downloads -> context.getString(R.string.my_downloads)
            SavedArticles -> context.getString(R.string.saved_articles)
            RecommendedInterests -> context.getString(R.string.recommended_interests)
            LocalStore -> context.getString(R.string.local_store_title)
            UserInterests -> context.getString(R.string.userinterests_title)
            OnlineStories -> context.getString(R.string.stories)
            OnlineBooks -> context.getString(R.string.books)
        }

        titleView.text = title

        // Dimensions are returned in pixels, hence the pixel unit. Only RecommendedInterests and
        // LocalStore get the large size.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, when(type) {
            RecommendedInterests, LocalStore->
                    context.resources.getDimension(R.dimen.section_header_font_large)
            else ->
                context.resources.getDimension(R.dimen.section_header_font)
        })

        // RecommendedInterests gets no margin under its title; every other type uses the
        // dimension, cut down to whole pixels.
        val bottomPadding = when(type) {
            RecommendedInterests -> 0
            else -> context.resources.getDimension(R.dimen.section_header_padding_bottom).toInt()
        }

        (titleContainer.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = bottomPadding

        val params = itemView.layoutParams as ViewGroup.MarginLayoutParams

        // Only RecommendedInterests sets an elevation. Every other type keeps the item view's
        // inflated elevation.
        ViewCompat.setElevation(itemView, defaultElevation)
        when (type) {
            RecommendedPreset, RSS, Follow, Downloads, OnlineStories, OnlineBooks -> {}

            RecommendedInterests -> {
                val elevation = context.resources.getDimension(R.dimen.feed_interests_section_elevation)
                ViewCompat.setElevation(itemView, elevation)
            }

            LocalStore -> {}
            UserInterests -> {}
            SavedArticles -> {}


        }
        // Zero for every type, which clears any top margin a reused view carried.
        params.topMargin = when(type) {
            else -> 0
        }

        val label = when(type) {
            LocalStore,  RecommendedInterests, UserInterests -> context.getString(R.string.see_all)

            RSS,
            Downloads,
            OnlineStories,
            OnlineBooks -> context.getString(R.string.see_all)

            // These three types get empty text, which hides the label on the next line.
            RecommendedPreset, SavedArticles, Follow -> ""
        }

        labelView.text = label
        labelView.visibility = if (label.isNotEmpty()) View.VISIBLE else View.GONE
        // The listener must implement the extended flow listener, or this cast fails when the
        // label is tapped.
        labelView.setOnClickListener {
            (listener as ExtendedFlowListener).onItemOpened(type, labelView, null, null, null)
        }

        // Zero means no icon; only the recommended preset shows the menu icon.
        val icon = when(type) {
            RecommendedPreset -> R.drawable.ic_menu_24dp
            RSS, Follow, Downloads, SavedArticles, RecommendedInterests, LocalStore, UserInterests, OnlineStories, OnlineBooks -> 0
        }

        setIconResource(icon)

        // INVISIBLE rather than GONE keeps the divider's space, so headers have the same height
        // with or without it.
        topDivider.visibility = if (type == RSS) View.VISIBLE else View.INVISIBLE

        imageView.setOnClickListener {
            (listener as ExtendedFlowListener).onItemMenuClick(type, imageView)
        }
    }

    fun setBottomDividerVisible(visible: Boolean) {
        // Not called from bind, so the divider keeps whatever a caller last set, and INVISIBLE
        // keeps its space.
        bottomDivider.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setIconResource(id: Int) {
        imageView.setImageResource(id)
        // An id of 0 clears the drawable and collapses the view.
        imageView.visibility = if (id != 0) View.VISIBLE else View.GONE
    }

    companion object {
        @JvmStatic
        fun create(parent: ViewGroup?): SectionHeaderViewHolder {
            val view = LayoutInflater.from(parent?.context).inflate(R.layout.section_header, parent, false)
            return SectionHeaderViewHolder(view)
        }
    }


}
