package app.transport;

/**
 * Stand-in for datatransport's Encoding (the name of a payload encoding).
 */
public final class EventEncoding {
    public final String name;

    public EventEncoding(String name) {
        this.name = name;
    }
}
