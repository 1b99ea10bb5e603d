package app.di2;

import logging.Logger2;
import io.reactivex.rxjava3.functions.Consumer;

/** Global RxJava error handler - logs all uncaught RX exceptions. */
public final class RxErrorHandler implements Consumer {

    public static final RxErrorHandler INSTANCE = new RxErrorHandler();

    /**
     * Casts without checking, so a non-Throwable argument throws ClassCastException.
     */
    @Override
    public final void accept(Object th) {
        Logger2.error("RX Exception", (Throwable) th);
    }
}
