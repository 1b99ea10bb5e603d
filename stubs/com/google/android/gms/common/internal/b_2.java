// Stand-in for an obfuscated Google Play services internal (not served by Maven Central): a
// client bound to a Play services service. The stand-in never connects, so asking for the service
// fails as it does on a disconnected client.
package com.google.android.gms.common.internal;

import android.os.DeadObjectException;
import android.os.IInterface;

public abstract class b_2 {
    /** The bound service. */
    public IInterface B() throws DeadObjectException {
        throw new DeadObjectException();
    }
}
