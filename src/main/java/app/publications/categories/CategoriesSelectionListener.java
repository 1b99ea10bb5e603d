/*
 * Turns a category tap in the categories view into a reading-flow callback, so the selected
 * category is passed on as a picked collection.
 */
package app.publications.categories;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.CategoriesView;

import org.jetbrains.annotations.NotNull;

import app.feed.callbacks.ReadingFlowListener;

import catalog.Category;

public final class CategoriesSelectionListener implements CategoriesView.CategoryListener {

    @NotNull
    public final ReadingFlowListener listener;

    public CategoriesSelectionListener(@NotNull ReadingFlowListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCategorySelected(@NotNull Category category, @NotNull NewspaperFilter filter) {
        // The newspaper filter is dropped, and only the category reaches the reading-flow
        // listener.
        listener.onCollectionPicked(category);
    }

}
