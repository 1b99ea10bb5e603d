package u4;

/**
 * Stand-in for datatransport's EventStore interface under the name the app's callbacks use:
 * cleanUp() removes the events that are too old to send and returns how many it removed.
 */
public interface EventStoreCleaner {
    int cleanUp();
}
