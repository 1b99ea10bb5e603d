// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by Maven Central); does no ad work: the callback of a future, told its result or its failure.
package com.google.android.gms.internal.ads;

public interface sh_2 {
    void onSuccess(Object result);

    void zza(Throwable error);
}
