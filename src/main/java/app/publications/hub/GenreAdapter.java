/*
 * Lists book genres, each held as a (BookGenre, Boolean) pair: the name becomes the row title and
 * the flag changes its styling. Taps go through GenreClickListener, which passes only the genre,
 * with the adapter's filter, to the optional listener.
 */
package app.publications.hub;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.book.model.BookGenre;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.List;

public final class GenreAdapter extends RecyclerView.Adapter {
    /**
     * The second value of each pair is the flag read on bind.
     */
    public final List<kotlin.Pair<BookGenre, Boolean>> genres;
    public final NewspaperFilter filter;
    /**
     * Optional; when it is null, taps on genres do nothing.
     */
    public GenreSelectionListener listener;
    public GenreAdapter(List<kotlin.Pair<BookGenre, Boolean>> list, NewspaperFilter newspaperFilter) {

        this.genres = list;
        this.filter = newspaperFilter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.local_store_genre_item, viewGroup, false);
        return new GenreViewHolder(inflate);

    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        GenreViewHolder genreViewHolder = (GenreViewHolder) viewHolder;
        kotlin.Pair<BookGenre, Boolean> genre = this.genres.get(i);
        // Flagged genres are shown in capitals and dimmed
        boolean booleanValue = genre.getSecond().booleanValue();
        TextView textView = genreViewHolder.title;
        // Caps and alpha are set on every bind, true or false, because holders are reused and
        // would otherwise keep the style of a flagged row.
        textView.setAllCaps(booleanValue);
        TextView textView2 = genreViewHolder.title;
        // Flagged rows get alpha 0.6, and 1.0 restores full opacity for the rest.
        textView2.setAlpha(booleanValue ? 0.6f : 1.0f);
        TextView textView3 = genreViewHolder.title;
        textView3.setText(genre.getFirst().genreName);
        // The whole pair is stored, but only its first value reaches the selection listener.
        viewHolder.itemView.setOnClickListener(new GenreClickListener(genreViewHolder,genre));
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public int getItemCount() {
        return this.genres.size();
    }

    public interface GenreSelectionListener {
        void onGenreSelected(BookGenre bookGenre, NewspaperFilter newspaperFilter);
    }


    public final class GenreViewHolder extends RecyclerView.ViewHolder {

        public final GenreAdapter adapter;

        public final TextView title;

        public GenreViewHolder(View view) {
            super(view);
            this.adapter = GenreAdapter.this;
            View titleChild = view.findViewById(R.id.title);
            this.title = (TextView) titleChild;
        }
    }
}
