/*
 * Forwards a tap on a genre row to the owning GenreAdapter's listener, dropping the pair's Boolean
 * and passing the BookGenre with the adapter's filter.
 */
package app.publications.hub;

import android.view.View;

import app.book.model.BookGenre;
import app.publications.hub.GenreAdapter.GenreSelectionListener;
import app.publications.hub.GenreAdapter.GenreViewHolder;

public final class GenreClickListener implements View.OnClickListener {
    public final GenreViewHolder holder;
    public final kotlin.Pair<BookGenre, Boolean> genre;
    public GenreClickListener(GenreViewHolder genreViewHolder, kotlin.Pair<BookGenre, Boolean> genre) {
        this.holder = genreViewHolder;
        this.genre = genre;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Fetched at tap time through the holder; if no listener is set, the tap has no effect.
        GenreSelectionListener genreSelectionListener = this.holder.adapter.listener;
        if (genreSelectionListener != null) {
            genreSelectionListener.onGenreSelected(this.genre.getFirst(), this.holder.adapter.filter);
        }
    }
}
