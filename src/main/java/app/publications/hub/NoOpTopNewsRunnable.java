/*
 * Shared Runnable that does nothing; NewsFeedAdapter passes it to its superclass constructor.
 */
package app.publications.hub;

public final class NoOpTopNewsRunnable implements Runnable {
    public static final NoOpTopNewsRunnable instance = new NoOpTopNewsRunnable();

    @Override // java.lang.Runnable
    public final void run() {
    }
}
