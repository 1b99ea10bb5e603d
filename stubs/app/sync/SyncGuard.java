package app.sync;

/**
 * Stand-in for datatransport's SynchronizationGuard; Section is its CriticalSection (run() = execute()).
 */
public interface SyncGuard {
    interface Section {
        Object run();
    }
}
