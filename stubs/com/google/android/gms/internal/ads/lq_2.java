// Stand-in for the Google Mobile Ads SDK (not served by Maven Central), under the name the app
// uses: the base of a proxy to a remote service interface.
package com.google.android.gms.internal.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public class lq_2 implements IInterface {
    private final IBinder remote;
    private final String descriptor;

    protected lq_2(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }

    /** A new request parcel that starts with the interface token. */
    public final Parcel E0() {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        return data;
    }

    /** Sends the request to the remote service and returns its reply. */
    public final Parcel d1(int code, Parcel data) throws RemoteException {
        if (remote == null) {
            data.recycle();
            throw new RemoteException("No remote service");
        }
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(code, data, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
    }
}
