// Stand-in for the native ad view delegate of the Google Mobile Ads SDK (not served by Maven
// Central), under the name the app uses.
package com.google.android.gms.internal.ads;

import android.os.RemoteException;

public interface c2_2 {
    /** Sets the media content of the native ad view. */
    void G1(Object mediaContent) throws RemoteException;

    /** Sets the image scale type of the native ad's media view. */
    void R2(Object scaleType) throws RemoteException;
}
