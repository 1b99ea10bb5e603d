/*
 * Declares a zb_2 implementation with a type tag, a context and three object slots, but its
 * constructor throws UnsupportedOperationException, so no instance can be made through it.
 */
package ads.internal;

import android.content.Context;
import android.os.RemoteException;
import android.view.View;

import com.google.android.gms.ads.internal.util.i_2;
import com.google.android.gms.internal.ads.a5_2;
import com.google.android.gms.internal.ads.bc_2;
import com.google.android.gms.internal.ads.c9_2;
import com.google.android.gms.internal.ads.cc_2;
import com.google.android.gms.internal.ads.ch_2;
import com.google.android.gms.internal.ads.ea_2;
import com.google.android.gms.internal.ads.ie_2;
import com.google.android.gms.internal.ads.jc_2;
import com.google.android.gms.internal.ads.ne_2;
import com.google.android.gms.internal.ads.oi_2;
import com.google.android.gms.internal.ads.sb_2;
import com.google.android.gms.internal.ads.t4_2;
import com.google.android.gms.internal.ads.u5_2;
import com.google.android.gms.internal.ads.v4_2;
import com.google.android.gms.internal.ads.y3_2;
import com.google.android.gms.internal.ads.zb_2;
import com.google.android.gms.internal.ads.zzbbq;
import com.google.android.gms.internal.ads.zzczn;
import com.google.android.gms.internal.ads.zzdrl;
import com.google.android.gms.internal.ads.zzys;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import async.InterscrollerViewTransform;
import wrappers.ObjectBox;

public final class RtbAdapterWrapper implements zb_2 {
    // Set by the constructor; selects the branch taken in a() and b().
    public final int type;
    /**
     * Final fields such as this one are never given a value, because the constructor never
     * completes normally.
     */
    public final Context context;
    public Object firstDependency;
    public final Object factory;
    public Object secondDependency;

    /**
     * Both arguments are ignored and every call fails with UnsupportedOperationException, so any
     * code that constructs this class must expect that exception.
     */
    public RtbAdapterWrapper(Context context, bg_2Holder unused) {
        throw new UnsupportedOperationException();
    }
}
