/*
 * Shows a horizontal row of category cells and passes taps on to an outside listener. The init
 * block fixes layout, padding and item spacing once. Each setCategories call then builds a fresh
 * CategoryAdapter and bridges its selection callback to this view's listener field.
 */
package com.evsanor.pressreader.android.publications.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import catalog.Category
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter
import com.evsanor.pressreader.android.publications.model.HubItem
import com.thanthi.dtnext.dtnextapplication.R
import decoration.SpacingDecoration
import app.publications.hub.CategoryAdapter

internal class CategoriesView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    var listener: CategoryListener? = null

    init {
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        val padding = resources.getDimensionPixelOffset(R.dimen.publications_edge_padding)
        val categorySpacing = resources.getDimensionPixelOffset(R.dimen.publications_publication_cell_spacing)
        val verticalCategorySpacing = resources.getDimensionPixelOffset(R.dimen.publications_publication_vertical_cell_spacing)
        // Top padding uses the vertical cell spacing and bottom padding is zero, while the sides
        // use the shared edge padding.
        setPadding(padding, verticalCategorySpacing, padding, 0)
        clipToPadding = false
        addItemDecoration(SpacingDecoration(categorySpacing))
    }

    fun setCategories(categories: List<HubItem.Category>, imageBaseUrl: String?) {
        val adapter = CategoryAdapter(categories, imageBaseUrl)
        adapter.listener = object : CategoryAdapter.CategorySelectionListener {
            override fun onCategorySelected(category: Category, filter: NewspaperFilter?) {
                // The listener is read at tap time, so setting it before or after setCategories
                // both work; with null the tap is dropped.
                listener?.onCategorySelected(category, filter)
            }
        }
        this.adapter = adapter
    }

    interface CategoryListener {
        fun onCategorySelected(category: Category, filter: NewspaperFilter?)
    }
}
