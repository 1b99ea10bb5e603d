package catalog.filters;

import android.view.View;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.book.model.BookGenre;

public final class GenreFilterItem extends FilterItem {

    public final NewspaperFilter filter;

    public final List<kotlin.Pair<BookGenre, Boolean>> genres;

    public final View view;

    public GenreFilterItem(NewspaperFilter newspaperFilter, List<kotlin.Pair<BookGenre, Boolean>> list, View view) {
        // The view is stored as passed and may be null. Each genre entry is a kotlin.Pair pairing a
        // BookGenre with a Boolean.
        Intrinsics.checkNotNullParameter(newspaperFilter, "filter");
        Intrinsics.checkNotNullParameter(list, "genres");
        this.filter = newspaperFilter;
        this.genres = list;
        this.view = view;
    }
}
