package q9;

import java.util.concurrent.atomic.AtomicReference;

/**
 * Stand-in for Crashlytics' deferred native component proxy: b holds the native component once it
 * is available.
 */
public class b_2 {
    public final AtomicReference<a_2> b = new AtomicReference<>(null);
}
