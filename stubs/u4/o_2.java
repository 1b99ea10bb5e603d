package u4;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for datatransport's SQLiteEventStore under its obfuscated name: f = the default
 * encoding, b(count, reason, logSource) = recordLogEventDropped, a() = resetClientMetrics,
 * t() = loadActiveContexts; b_2 is its Function and d_2 its Producer.
 */
public class o_2 {
    public static final k4.b_2 f = new k4.b_2("proto");

    /** Dropped-event counts by log source and reason, until the metrics are reset. */
    private final Map<String, Long> dropped = new LinkedHashMap<>();
    private final List<n4.r_2> activeContexts = new ArrayList<>();
    /** The persisted events by context. */
    private final Map<n4.r_2, List<n4.n_2>> events = new LinkedHashMap<>();

    public interface b_2 {
        Object apply(Object value);
    }

    public interface d_2 {
        Object f();
    }

    /** A metadata entry of a persisted event: its key and value (marker is always null). */
    public static final class Metadata {
        public final String key;
        public final String value;

        public Metadata(String key, String value, Object marker) {
            this.key = key;
            this.value = value;
        }
    }

    public synchronized void b(long count, r4.c_2.a_2 reason, String logSource) {
        String key = logSource + "/" + reason.name();
        Long old = dropped.get(key);
        dropped.put(key, (old == null ? 0L : old) + count);
    }

    public synchronized void a() {
        dropped.clear();
    }

    /** persist: keeps the event for its context, whose upload is then due. */
    public synchronized void persist(n4.r_2 context, n4.n_2 event) {
        List<n4.n_2> queued = events.get(context);
        if (queued == null) {
            queued = new ArrayList<>();
            events.put(context, queued);
        }
        queued.add(event);
        if (!activeContexts.contains(context)) {
            activeContexts.add(context);
        }
    }

    public synchronized Iterable<n4.r_2> t() {
        return new ArrayList<>(activeContexts);
    }
}
