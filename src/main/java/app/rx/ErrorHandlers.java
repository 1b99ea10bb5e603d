package app.rx;

import io.reactivex.rxjava3.core.SingleTransformer;
import logging.Logger2;

/**
 * Transformers that log a request's failure under a tag naming the request, then let the error
 * go on to the subscriber.
 */
public final class ErrorHandlers {

    private ErrorHandlers() {
    }

    public static <T> SingleTransformer<T, T> withTag(final String tag) {
        return upstream -> upstream.doOnError(error -> Logger2.error(tag, error));
    }
}
