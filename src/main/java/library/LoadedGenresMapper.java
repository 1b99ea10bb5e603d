/*
 * Builds the rows for one genre. The genre given at construction comes first, paired with TRUE,
 * followed by each loaded child paired with FALSE in list order. The rows are emitted once, as a
 * single list. An empty child list still yields the one TRUE row.
 */
package library;

import app.book.model.BookGenre;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.internal.operators.observable.ObservableJust;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.functions.Function;

public final class LoadedGenresMapper<T, R> implements Function {
    public final BookGenre allGenre;

    public LoadedGenresMapper(BookGenre bookGenre) {
        this.allGenre = bookGenre;
    }

    @Override
    public Object apply(Object o) {
        Iterable loadedGenres = (List) o;
        Intrinsics.checkNotNullParameter(loadedGenres, "loadedGenres");
        ArrayList arrayList = new ArrayList<>();
        arrayList.add(new kotlin.Pair(this.allGenre, Boolean.TRUE));
        // collectionSizeOrDefault presizes the list to the input's size, or to 10 when the input
        // is not a Collection.
        ArrayList childEntries = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(loadedGenres, 10));
        for (BookGenre genre : (Iterable<BookGenre>) loadedGenres) {
            childEntries.add(new kotlin.Pair(genre, Boolean.FALSE));
        }
        arrayList.addAll(childEntries);
        return new ObservableJust<>(arrayList);
    }
}
