/*
 * A Runnable whose work is picked by type. Types 0 and 1 pass the stored g6_2, r4_2, s5_2 and long
 * to the static g6_2.a or g6_2.b. Type 2, set by the ExecutorService constructor, shuts that
 * executor down within a time limit. The fields are typed Object so both constructors can share
 * them, and run casts them back according to type.
 */
package app.events;

import android.util.Log;

import bl.d_2;

import bo.app.g6_2;
import bo.app.r4_2;
import bo.app.s5_2;

import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public final class ExecutorTask implements Runnable {
    public final int type;
    public final Object target;
    public final Object secondary;
    public final Object name;
    public final long timeout;

    @Override
    public final void run() {
        // Only case 0 leaves the switch without returning, because its label has no statements, so
        // it alone reaches the g6_2.a call after the switch.
        switch (this.type) {
            default: {
                ExecutorService executorService = (ExecutorService)this.target;
                long timeout = this.timeout;
                TimeUnit timeUnit = (TimeUnit)this.secondary;
                String name = (String)this.name;
                int unused = d_2.a;
                try {
                    // shutdown refuses new tasks but lets queued ones finish. awaitTermination
                    // then blocks for up to timeout in timeUnit and returns false if tasks are
                    // still running, which leads to shutdownNow interrupting them.
                    executorService.shutdown();
                    if (!executorService.awaitTermination(timeout, timeUnit)) {
                        f3.d_2 logger = zk.h_2.c();
                        String message = name + " did not shutdown in the allocated time. Requesting immediate shutdown.";
                        if (logger.b(3)) {
                            Log.d("Twitter", message, null);
                        }
                        executorService.shutdownNow();
                    }
                } catch (InterruptedException exception) {
                    f3.d_2 logger = zk.h_2.c();
                    String message = String.format(Locale.US,
                            "Interrupted while waiting for %s to shut down. Requesting immediate shutdown.", name);
                    if (logger.b(3)) {
                        Log.d("Twitter", message, null);
                    }
                    executorService.shutdownNow();
                }
                return;
            }
            case 1: {
                g6_2.b((g6_2)this.target, (r4_2)this.secondary, (s5_2)this.name, this.timeout);
                return;
            }
            case 0: 
        }
        g6_2.a((g6_2)this.target, (r4_2)this.secondary, (s5_2)this.name, this.timeout);
    }

    /**
     * type should be 0 or 1, since any other value falls to the default branch, which casts the
     * g6_2 target to ExecutorService.
     */
    public ExecutorTask(g6_2 target, r4_2 secondary, s5_2 name, long timeout, int type) {
        this.type = type;
        this.target = target;
        this.secondary = secondary;
        this.name = name;
        this.timeout = timeout;
    }

    public ExecutorTask(ExecutorService target, long timeout, TimeUnit secondary, String name) {
        this.type = 2;
        this.target = target;
        this.timeout = timeout;
        this.secondary = secondary;
        this.name = name;
    }
}
