package t4;

/**
 * Stand-in for datatransport's WorkInitializer under its obfuscated name: b = the event store,
 * c = the work scheduler (a(context, attempt) = schedule).
 */
public class j_2 {
    public interface Scheduler {
        void a(n4.r_2 context, int attempt);
    }

    public final u4.o_2 b;
    public final Scheduler c;

    public j_2(u4.o_2 b, Scheduler c) {
        this.b = b;
        this.c = c;
    }
}
