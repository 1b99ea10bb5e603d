package app.book.model;

/**
 * Ignores every error, so a failed range load leaves no log entry and no progress change.
 */
public final class NoopErrorConsumer<T> implements yl.e_2<Throwable> {

    public static final NoopErrorConsumer INSTANCE = new NoopErrorConsumer<>();

    @Override
    public void accept(Throwable t) {}
}
