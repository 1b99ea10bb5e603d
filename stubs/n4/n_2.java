package n4;

/**
 * Stand-in for datatransport's EventInternal (an event on its way to a backend), only used as a
 * type.
 */
public abstract class n_2 {
}
