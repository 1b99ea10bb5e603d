package bo.app;

import java.util.concurrent.Semaphore;

/**
 * Stand-in for the Braze SDK's internal type (obfuscated name), with the static bodies of its tasks and
 * listeners. It logs nothing, sends nothing and shows no in-app messages: each call does nothing.
 */
public class w_2 {

    /** Lets the waiting side go on. */
    public static void b(w_2 target, Semaphore semaphore, Throwable error) {
        if (semaphore != null) {
            semaphore.release();
        }
    }
}
