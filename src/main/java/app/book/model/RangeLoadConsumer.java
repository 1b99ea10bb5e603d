/*
 * Success consumer for a loadAfter page. It hands the items to the paging callback with next key
 * params.key plus their count, so key 20 and 10 books give 30.
 */
package app.book.model;

import androidx.paging.PageKeyedDataSource;

import java.util.List;
import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;

public final class RangeLoadConsumer<T> implements Consumer<BookPagedResult> {

    public final PageKeyedDataSource.LoadCallback<Integer, Book> callback;
    public final PageKeyedDataSource.LoadParams<Integer> params;

    public RangeLoadConsumer(PageKeyedDataSource.LoadCallback<Integer, Book> callback, PageKeyedDataSource.LoadParams<Integer> params) {
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void accept(BookPagedResult bookPagedResult) {
        List<Book> books = bookPagedResult.items;
        PageKeyedDataSource.LoadCallback<Integer, Book> loadCallback = this.callback;
        // Null items throw a NullPointerException here, before the callback is reached.
        Objects.requireNonNull(books);
        loadCallback.onResult(books, params.key + books.size());
    }
}
