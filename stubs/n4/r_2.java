package n4;

/**
 * Stand-in for datatransport's TransportContext (the backend and priority events are sent with).
 */
public abstract class r_2 {
    /** getBackendName: the name of the backend its events go to. */
    public abstract String b();
}
