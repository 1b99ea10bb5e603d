package app.ads;

import java.io.IOException;

import io.reactivex.rxjava3.functions.Supplier;

/**
 * Errors that loads fail with. OFFLINE makes the error of a load that needs the network while the
 * device has none; each call makes a new one, so every failed load gets its own stack trace.
 */
public final class ErrorFactory {

    public static final Supplier<Throwable> OFFLINE = () -> new IOException("No network connection");

    private ErrorFactory() {
    }

    /** The error state of a failed load, as ResourceHelper.errorFrom makes it. */
    public static <T> app.core.Resource<T> createError(Throwable error, android.content.Context context) {
        return ResourceHelper.errorFrom(error, context);
    }
}
