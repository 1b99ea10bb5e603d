/*
 * Displays filters as a horizontal row of buttons and passes clicks outward. setFilters unwraps
 * each HubItem.Filter to its filter and builds a new FilterButtonAdapter with GridMetrics for this
 * context. It then routes the adapter's click callback to the listener field, which is read at
 * click time.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.banner.BannerItem
import app.banner.FilterButtonAdapter
import app.banner.GridMetrics
import com.evsanor.pressreader.android.publications.model.HubItem
import com.thanthi.dtnext.dtnextapplication.R
import decoration.SpacingDecoration

internal class FilterButtonsView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    var listener: FilterListener? = null

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val padding = resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
        val categorySpacing = resources.getDimensionPixelOffset(R.dimen.publications_filter_cell_spacing)
        // Only the sides get edge padding; top and bottom stay at zero.
        setPadding(padding, 0, padding, 0)
        clipToPadding = false
        addItemDecoration(SpacingDecoration(categorySpacing))
    }

    fun setFilters(filters: List<HubItem.Filter>) {
        val adapter = FilterButtonAdapter(context, filters.map { it.filter }, GridMetrics(context, true))
        // Passes both the clicked BannerItem and its item view; when listener is null the click is
        // dropped.
        adapter.itemClickListener = FilterButtonAdapter.OnFilterClickListener { item, itemView ->
            listener?.onItemClick(item, itemView)
        }
        this.adapter = adapter
    }

    interface FilterListener {
        fun onItemClick(item: BannerItem, view: View)
    }
}
