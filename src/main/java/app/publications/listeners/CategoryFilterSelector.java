/*
 * Passes a custom-category selection from the category adapter on to the filter view's current
 * listener. It hands the listener the result of the filter's clone() in place of the filter it
 * received. Nothing happens when the view has no listener.
 */
package app.publications.listeners;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

import app.publications.hub.CustomCategoryAdapter;
import catalog.Category;

public final class CategoryFilterSelector implements CustomCategoryAdapter.CustomCategorySelectionListener {

    public final PublicationsFilterView view;

    public CategoryFilterSelector(PublicationsFilterView view) {
        this.view = view;
    }

    @Override
    public void onCategorySelected(Category category, NewspaperFilter newspaperFilter) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(category, "category");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newspaperFilter, "filter");

        // Create a new NewspaperFilter with the rootCategory and other attributes
        newspaperFilter = newspaperFilter.clone();

        // The listener is looked up on each selection, so a listener set on the view after
        // construction is still reached.
        PublicationsFilterView.FilterListener listener = this.view.getListener();
        if (listener != null) {
            listener.onCategorySelected(category, newspaperFilter);
        }
    }
}
