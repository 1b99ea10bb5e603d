/*
 * Forwards a tap on a category tile to the owning CategoryAdapter's selection listener, passing
 * the bound category and the adapter's filter.
 */
package app.publications.hub;

import android.view.View;

import app.publications.hub.CategoryAdapter.CategorySelectionListener;
import app.publications.hub.CategoryAdapter.CategoryViewHolder;
import catalog.Category;

public final class CategoryClickListener implements View.OnClickListener {
    public final CategoryViewHolder holder;
    public final Category category;

    public CategoryClickListener(CategoryViewHolder categoryViewHolder, Category category) {
        this.holder = categoryViewHolder;
        this.category = category;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The listener is read through the holder's adapter at click time, so one set after
        // binding still receives taps; with none set, the tap is dropped.
        CategorySelectionListener categorySelectionListener = this.holder.adapter.listener;
        if (categorySelectionListener != null) {
            categorySelectionListener.onCategorySelected(this.category, this.holder.adapter.filter);
        }
    }
}
