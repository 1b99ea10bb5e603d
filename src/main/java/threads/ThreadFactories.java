package threads;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** Thread factories the app's executors use. */
public final class ThreadFactories {

    /** Plain non-daemon threads of normal priority, as Executors makes them. */
    public static final ThreadFactory DEFAULT = Executors.defaultThreadFactory();

    private ThreadFactories() {
    }
}
