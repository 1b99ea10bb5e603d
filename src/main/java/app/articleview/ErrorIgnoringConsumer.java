/*
 * Shared stateless consumer that discards each value; used here as an error handler.
 */
package app.articleview;

import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorIgnoringConsumer implements Consumer {
    public static final ErrorIgnoringConsumer INSTANCE = new ErrorIgnoringConsumer();

    @Override
    public final void accept(Object th) {
        // Errors are ignored.
    }
}
