/*
 * Sets up a horizontally scrolling RecyclerView for promo banners. The init block applies a
 * horizontal linear layout, edge and top padding from dimension resources, and a
 * SpacingDecoration, while listener is only held, as BannerListener declares no methods.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.thanthi.dtnext.dtnextapplication.R
import decoration.SpacingDecoration

internal class BannersView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    var listener: BannerListener? = null

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val padding = resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
        val cellSpacing = resources.getDimensionPixelOffset(R.dimen.publications_promo_banner_cell_spacing)
        val topPadding = resources.getDimensionPixelOffset(R.dimen.publications_promo_banner_top_spacing)
        setPadding(padding, topPadding, padding, topPadding)
        // With clipToPadding off, items scroll into the padded edges instead of being cut off at
        // them.
        clipToPadding = false
        addItemDecoration(SpacingDecoration(cellSpacing))
    }

    interface BannerListener
}
