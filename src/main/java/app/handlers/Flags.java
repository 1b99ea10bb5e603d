/*
 * A single process-wide boolean, starting false, that any thread can read and set atomically.
 */
package app.handlers;

import java.util.concurrent.atomic.AtomicBoolean;

public final class Flags {
    public static final AtomicBoolean flag = new AtomicBoolean(false);
}
