// Stand-in for an obfuscated Google Play services internal (not served by Maven Central): a call
// run against a bound client, completing the given completion.
package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

public interface h_2 {
    void a(Object client, Object completion) throws RemoteException;
}
