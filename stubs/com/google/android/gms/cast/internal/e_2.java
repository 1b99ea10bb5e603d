// Stand-in for an obfuscated Google Cast SDK internal (not served by Maven Central); casts nothing: the Cast service interface that takes the namespaces to listen on.
package com.google.android.gms.cast.internal;

import android.os.IInterface;
import android.os.RemoteException;

import castclient.TaskResultCallback;

public interface e_2 extends IInterface {
    void V4(TaskResultCallback callback, String[] namespaces) throws RemoteException;
}
