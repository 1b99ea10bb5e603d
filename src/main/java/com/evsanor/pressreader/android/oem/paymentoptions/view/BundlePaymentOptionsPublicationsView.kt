/*
 * Adapts the shared publications section for the bundle payment options screen. The items list
 * fills its parent's height and gets side padding from resources. Thumbnails use fixed bundle
 * dimensions and 12dp spacing. The adapter built here hides each thumbnail's control panel and
 * gives publication items an empty click listener, so tapping a publication does nothing.
 */
package com.evsanor.pressreader.android.oem.paymentoptions.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.ViewGroup
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItemView
import com.evsanor.pressreader.android.publications.view.PublicationsSectionView
import com.evsanor.pressreader.android.v2.thumbnail.view.ThumbnailView
import com.thanthi.dtnext.dtnextapplication.R
import app.publications.hub.BaseSearchSource
import app.publications.hub.SearchSource
import util.Dimens

class BundlePaymentOptionsPublicationsView(context: Context, attrs: AttributeSet?) : PublicationsSectionView(context, attrs) {

    init {
        itemsRecycler.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        val padding = context.resources.getDimensionPixelOffset(R.dimen.oem_bundle_payment_options_padding)
        // Top and bottom padding keep their current values, and only left and right take the
        // resource padding.
        itemsRecycler.setPadding(padding, itemsRecycler.paddingTop, padding, itemsRecycler.paddingBottom)
    }

    override fun imageHeight(): Int = context.resources.getDimensionPixelOffset(R.dimen.oem_bundle_payment_options_publication_height)

    override fun imageWidth(): Int = context.resources.getDimensionPixelOffset(R.dimen.oem_bundle_payment_options_publication_width)

    /**
     * The value returned is in pixels, because the 12dp spacing goes through Dimens.dpToPx before
     * it is returned.
     */
    override fun getSpacingDecorationDp(): Int = Dimens.dpToPx(12)

    override fun createAdapter(
        searchHint: String?,
        pageSize: Point,
        viewModeFilter: NewspaperFilter.Mode?
    ): SearchSource = object : SearchSource(searchHint, pageSize, true, subscription, viewModeFilter) {
        override fun createThumbnailView(parent: ViewGroup?): ThumbnailView = super.createThumbnailView(parent).apply {
            setShowControlPanel(false)
        }

        override fun onBindViewHolder(holder: BaseSearchSource.ViewHolder, position: Int) {
            super.onBindViewHolder(holder, position)
            // Replaces the click listener set by the base binding, but only for publication items.
            // Other item kinds keep the base behaviour.
            if (items[position] is HubItemView.Publication) {
                holder.itemView.setOnClickListener { }
            }
        }
    }
}
