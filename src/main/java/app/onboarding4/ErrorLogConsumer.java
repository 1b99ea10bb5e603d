/*
 * Shared, stateless Rx error handler that prints the error's stack trace and does nothing else.
 */
package app.onboarding4;

import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorLogConsumer<T> implements Consumer {
    public static final ErrorLogConsumer INSTANCE = new ErrorLogConsumer();

    public void accept(Object obj) {
        ((Throwable) obj).printStackTrace();
    }

}
