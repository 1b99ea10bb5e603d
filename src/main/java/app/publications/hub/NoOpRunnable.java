/*
 * Shared Runnable whose run does nothing, for callers that require a callback.
 */
package app.publications.hub;

public final class NoOpRunnable implements Runnable {
    public static final NoOpRunnable instance = new NoOpRunnable();

    @Override // java.lang.Runnable
    public final void run() {
    }
}
