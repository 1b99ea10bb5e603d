package catalog.filters;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import e7.p_2;

import java.util.List;

import app.book.model.BookGenre;

public final class GenreFilterItem extends FilterItem {

    public final NewspaperFilter filter;

    public final List<vm.g_2<BookGenre, Boolean>> genres;

    public final View view;

    public GenreFilterItem(NewspaperFilter newspaperFilter, List<vm.g_2<BookGenre, Boolean>> list, View view) {
        // The view is stored as passed and may be null. Each genre entry is a vm.g_2 pairing a
        // BookGenre with a Boolean.
        p_2.e(newspaperFilter, "filter");
        p_2.e(list, "genres");
        this.filter = newspaperFilter;
        this.genres = list;
        this.view = view;
    }
}
