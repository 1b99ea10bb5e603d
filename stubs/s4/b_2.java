package s4;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

/**
 * Stand-in for datatransport's DefaultScheduler under its obfuscated name: a = the work scheduler,
 * b = the executor events are scheduled on, c = the backend registry (a(name) = get, null when no
 * backend has that name), d = the event store, e = the synchronization guard, f = its logger.
 */
public class b_2 {
    public interface BackendRegistry {
        o4.i_2 a(String name);
    }

    public static final Logger f = Logger.getLogger("com.google.android.datatransport.runtime.scheduling.DefaultScheduler");

    public final t4.j_2.Scheduler a;
    public final Executor b;
    public final BackendRegistry c;
    public final u4.o_2 d;
    public final v4.a_2 e;

    public b_2(t4.j_2.Scheduler a, Executor b, BackendRegistry c, u4.o_2 d, v4.a_2 e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }
}
