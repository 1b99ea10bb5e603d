package app.publications.hub;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.CategoriesView;

import org.jetbrains.annotations.NotNull;

import catalog.Category;

public final class CategoriesSelectionForwarder implements CategoriesView.CategoryListener {

    @NotNull
    public final ArchiveFragment fragment;

    public CategoriesSelectionForwarder(@NotNull ArchiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCategorySelected(@NotNull Category category, @NotNull NewspaperFilter filter) {
        // Reads the fragment's listener at selection time; if the fragment has no listener, the
        // pick is dropped.
        ArchiveFragment.Listener listener = fragment.listener;
        if (listener != null) {
            listener.onCategorySelected(category, filter);
        }
    }

}
