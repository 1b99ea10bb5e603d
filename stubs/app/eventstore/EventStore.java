package app.eventstore;

import app.transport.EventEncoding;

/**
 * Stand-in for datatransport's SQLiteEventStore: its default encoding, its clock, and the
 * database producer (DbSupplier) and function (DbFunction) types it runs in transactions.
 */
public class EventStore {
    public static final EventEncoding DEFAULT_ENCODING = new EventEncoding("proto");

    public interface Clock {
        long now();
    }

    public interface DbSupplier {
        Object open();
    }

    public interface DbFunction {
        Object apply(Object value);
    }

    public final Clock clock;

    public EventStore(Clock clock) {
        this.clock = clock;
    }
}
