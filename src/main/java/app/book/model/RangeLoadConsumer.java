package app.book.model;

import i1.q_2;

import java.util.List;
import java.util.Objects;
import io.reactivex.rxjava3.functions.Consumer;

public final class RangeLoadConsumer<T> implements Consumer<BookPagedResult> {

    public final q_2.a_2<Integer, Book> callback;
    public final q_2.d_2<Integer> params;

    public RangeLoadConsumer(q_2.a_2<Integer, Book> callback, q_2.d_2<Integer> params) {
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void accept(BookPagedResult bookPagedResult) {
        List<Book> books = bookPagedResult.items;
        q_2.a_2<Integer, Book> loadCallback = this.callback;
        // A null items list throws a NullPointerException here instead of delivering an empty
        // page.
        Objects.requireNonNull(books);
        // The next key is the start plus the batch size: a start of 40 with 20 books gives 60.
        loadCallback.a(books, params.a + books.size());
    }
}
