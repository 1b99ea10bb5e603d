/*
 * Reports whether the calling thread is the main thread by comparing its Looper with the main
 * Looper; a thread without a Looper gives false.
 */
package app.ads2;

import android.os.Looper;

import app.Marker;

public class MainThreadChecker implements Marker {
    public static MainThreadChecker instance;

    public MainThreadChecker(int unused) {
    }

    public static final boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
