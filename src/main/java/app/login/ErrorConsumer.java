/*
 * Consumes a Throwable in one of three ways, chosen by kind: recording it through the preference
 * store, printing its stack trace, or logging a warning. The three shared static instances cover
 * these kinds, and any other kind passed to the public constructor takes the warning branch.
 */
package app.login;

import app.di2.ServiceLocator;
import logging.Logger2;
import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorConsumer implements Consumer
{
    public final int kind;
    public static final ErrorConsumer ERROR_REPORTER;
    public static final ErrorConsumer TRACE_PRINTER;
    public static final ErrorConsumer LIBRARY_LOGGER;

    public ErrorConsumer(final int kind) {
        this.kind = kind;
    }

    static {
        ERROR_REPORTER = new ErrorConsumer(0);
        TRACE_PRINTER = new ErrorConsumer(1);
        LIBRARY_LOGGER = new ErrorConsumer(2);
    }

    @Override
    public final void accept(final Object o) {
        switch (kind) {
        case 0: {
            final Throwable error = (Throwable) o;
            ServiceLocator.getInstance().preferenceStore.recordException(error);
            return;
        }
        case 1: {
            final Throwable error2 = (Throwable) o;
            error2.printStackTrace();
            return;
        }
        default: {
            final Throwable error3 = (Throwable) o;
            Logger2.logWarning("MyLibraryController", error3);
            return;
        }
    }
    }
}
