// Stand-in for an obfuscated Google Mobile Ads SDK internal (not served by Maven Central); does no ad work: the callback that receives signals or an error.
package com.google.android.gms.internal.ads;

import android.os.Bundle;
import android.os.RemoteException;

public interface r7_2 {
    void H(String error) throws RemoteException;

    void zzb(String queryInfo, String query) throws RemoteException;

    void d0(String queryInfo, String query, Bundle extras) throws RemoteException;
}
