/*
 * Forwards a category selection from the category adapter to the filter view's current listener
 * unchanged, and drops it when no listener is set.
 */
package app.publications.listeners;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

import app.publications.hub.CategoryAdapter;
import catalog.Category;

public final class CategorySelectListener implements CategoryAdapter.CategorySelectionListener {

    public final PublicationsFilterView view;

    public CategorySelectListener(PublicationsFilterView view) {
        this.view = view;
    }

    @Override
    public void onCategorySelected(Category category, NewspaperFilter newspaperFilter) {
        // Only the category is null-checked; the filter goes to the listener as received, even if
        // it is null.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(category, "category");

        PublicationsFilterView.FilterListener listener = this.view.getListener();
        if (listener != null) {
            listener.onCategorySelected(category, newspaperFilter);
        }
    }
}
