package logging;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Logs a stream's error instead of letting it reach RxJava's undeliverable-error handler. The tag
 * is the given text, or the simple class name of the given owner.
 */
public final class ErrorLogger implements Consumer<Throwable> {

    public static final ErrorLogger INSTANCE = new ErrorLogger("ErrorLogger");
    public static final ErrorLogger LOG_ERRORS = INSTANCE;

    public final String tag;

    public ErrorLogger(Object owner) {
        this.tag = owner instanceof String ? (String) owner
                : owner == null ? "ErrorLogger" : owner.getClass().getSimpleName();
    }

    @Override
    public void accept(Throwable error) {
        Logger2.error(tag, error);
    }
}
