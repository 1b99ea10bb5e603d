// Stand-in for the Google Mobile Ads SDK (not served by Maven Central), under the name the app
// uses: the base of the builders of its protocol messages, started from a message's default
// instance.
package com.google.android.gms.internal.ads;

public abstract class un_2<M, B extends un_2<M, B>> {
    protected final Object defaultInstance;

    protected un_2(Object defaultInstance) {
        this.defaultInstance = defaultInstance;
    }
}
