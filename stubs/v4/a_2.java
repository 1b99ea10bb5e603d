package v4;

/**
 * Stand-in for datatransport's SynchronizationGuard; a_3 is its CriticalSection (b() = execute()).
 */
public interface a_2 {
    interface a_3 {
        Object b();
    }

    /** runCriticalSection: runs the section under the guard and returns its result. */
    Object g(a_3 section);
}
