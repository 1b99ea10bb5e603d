/*
 * Rx error consumer that prints each received throwable's stack trace; it holds no state, so the
 * shared INSTANCE serves all callers.
 */
package app.articleview;

import io.reactivex.rxjava3.functions.Consumer;

public final class StackTraceLogger<T> implements Consumer {
    public static final StackTraceLogger INSTANCE = new StackTraceLogger<>();

    @Override
    public void accept(Object error) {
        ((Throwable) error).printStackTrace();
    }
}
