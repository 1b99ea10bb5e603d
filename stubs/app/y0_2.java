// Stand-in for the measurement client of the Firebase Analytics SDK (not served by Maven Central),
// under the name the app uses. It runs its tasks on the calling thread.
package app;

import java.util.concurrent.Executor;

public final class y0_2 {
    /** Runs the analytics tasks. */
    public final Executor a = Runnable::run;
}
