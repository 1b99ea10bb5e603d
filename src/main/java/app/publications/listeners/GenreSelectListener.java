/*
 * Forwards a book genre selection from the genre adapter to the filter view's current listener
 * with the same filter. Nothing is sent when the view has no listener.
 */
package app.publications.listeners;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

import app.book.model.BookGenre;
import app.publications.hub.GenreAdapter;

public final class GenreSelectListener implements GenreAdapter.GenreSelectionListener {

    public final PublicationsFilterView view;

    public GenreSelectListener(PublicationsFilterView view) {
        this.view = view;
    }

    @Override
    public void onGenreSelected(BookGenre genre, NewspaperFilter filter) {
        // Both genre and filter must be non-null or the Kotlin check throws.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(genre, "genre");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(filter, "filter");

        PublicationsFilterView.FilterListener listener = this.view.getListener();
        if (listener != null) {
            listener.onGenreSelected(genre, filter);
        }
    }
}
