package app.eventstore;

/**
 * Stand-in for datatransport's event store maintenance step: perform() runs it.
 */
public interface StoreMaintenance {
    Object perform();
}
