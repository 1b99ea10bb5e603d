// Stand-in for the Google Mobile Ads SDK (not served by Maven Central), under the name the app
// uses: a future whose result is set by hand.
package com.google.android.gms.internal.ads;

import java.util.concurrent.CompletableFuture;

public class g8_2<T> extends CompletableFuture<T> {
    /** Completes the future with a value. */
    public boolean a(T value) {
        return complete(value);
    }

    /** Completes the future with an error. */
    public boolean c(Throwable error) {
        return completeExceptionally(error);
    }
}
