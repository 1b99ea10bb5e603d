// Stand-in for an obfuscated Google Cast SDK internal (not served by Maven Central); casts nothing: the Cast device service interface that takes one string argument.
package com.google.android.gms.cast.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface i_2 extends IInterface {
    void m0(String argument) throws RemoteException;
}
