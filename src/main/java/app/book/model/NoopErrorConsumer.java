/*
 * Error consumer that drops every Throwable. INSTANCE is one shared raw-typed instance.
 */
package app.book.model;

import io.reactivex.rxjava3.functions.Consumer;

public final class NoopErrorConsumer<T> implements Consumer<Throwable> {

    public static final NoopErrorConsumer INSTANCE = new NoopErrorConsumer<>();

    @Override
    public void accept(Throwable t) {}
}
