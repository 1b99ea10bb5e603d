/*
 * Forwards a category selection, together with its newspaper filter, to the hub adapter's listener
 * as an opened filter.
 */
package app.publications.hub;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.CategoriesView;

import org.jetbrains.annotations.NotNull;

import catalog.Category;

public final class CategoriesSelectionForwarder implements CategoriesView.CategoryListener {

    @NotNull
    public final HubAdapter fragment;

    public CategoriesSelectionForwarder(@NotNull HubAdapter fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCategorySelected(@NotNull Category category, @NotNull NewspaperFilter filter) {
        // The listener is read from the adapter at tap time rather than captured, so a listener
        // set or cleared later takes effect, and a null listener makes the tap do nothing.
        HubAdapter.Listener listener = fragment.listener;
        if (listener != null) {
            listener.onFilterOpened(category, filter);
        }
    }

}
