/*
 * Single-method contract for sending a throwable to a crash-reporting backend.
 */
package app.logging;

public interface ExceptionReporter {

    void recordException(Throwable exception);
}
