/*
 * Holds one untyped delegate whose concrete type is fixed by the constructor used. Each method
 * casts delegate back to the type it expects, so calling a method on an instance built by a
 * different constructor fails with ClassCastException. Its callers are unrelated: formatting an
 * activation path from reading settings, letterboxing a bitmap, turning a messaging task's Bundle
 * into a token, forwarding connection callbacks under the client's lock, exposing the shared
 * library-version set, and passing media content to a native ad view.
 */
package app.library;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import androidx.core.widget.NestedScrollView;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.j_2;
import com.google.android.gms.internal.ads.c2_2;
import com.google.firebase.messaging.FirebaseMessaging;
import com.evsanor.pressreader.android.core.Service;

import deviceid.AppConfig;

import kotlin.jvm.internal.Intrinsics;

import formatting.StringFormatter;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import n6.o0_2;

import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

import kotlin.collections.MapsKt;

import ads.internal.l_2;

public class Wrapper implements h6.c_2, o0_2, v7.d_2, com.google.android.gms.tasks.Continuation {

    /**
     * Volatile, so the double-checked creation in LibraryVersionComponent publishes a fully
     * constructed holder to other threads.
     */
    public static volatile Wrapper instance;

    public Object delegate;

    public Wrapper(j_2 client) {
        delegate = client;
    }

    /**
     * Picks the collection by code: 1 gives an ArrayDeque, 2 a HashMap and 14 an ArrayList. Any
     * other value, such as the 0 used for the version holder, gives the HashSet that
     * getSubscriptions casts to.
     */
    public Wrapper(int i) {
        switch (i) {
            case 1:
                delegate = new ArrayDeque();
                break;
            case 2:
                delegate = new HashMap<>();
                break;
            case 14:
                delegate = new ArrayList();
                break;
            default:
                delegate = new HashSet();
                break;
        }

    }

    public Wrapper(AppConfig.ReadingSettings readingSettings) {
        Intrinsics.checkNotNullParameter(readingSettings, "readingSettings");
        delegate = readingSettings;
    }

    public Wrapper(h6.g_2 target) {
        delegate = target;
    }

    public Wrapper(NativeAdView nativeAdView) {
        delegate = nativeAdView;
    }

    public Wrapper(WebkitToCompatConverterBoundaryInterface webkitToCompatConverterBoundaryInterface) {
        delegate = webkitToCompatConverterBoundaryInterface;
    }

    public Wrapper(FirebaseMessaging firebaseMessaging) {
        delegate = firebaseMessaging;
    }

    public Wrapper(zk.b_2 value) {
        delegate = value;
    }

    public Wrapper(com.google.android.gms.measurement.internal.l_2 measurementComponent) {
        delegate = measurementComponent;
    }

    public Wrapper(com.google.firebase.messaging.b_2 messagingRpc) {
        delegate = messagingRpc;
    }

    public Wrapper(NestedScrollView nestedScrollView) {
        Intrinsics.checkNotNullParameter(nestedScrollView, "view");
        delegate = nestedScrollView;
    }

    /**
     * Only valid on a Wrapper built from ReadingSettings.
     */
    public String formatActivationPath(Service service) {
        Intrinsics.checkNotNullParameter(service, "service");
        String activationUrlFormat = ((AppConfig.ReadingSettings) delegate).activationUrlFormat;
        String accountIdText;
        long accountId = service.accountNumber;
        // A positive account number wins, and zero or a negative value falls back to the
        // activation id. Account 42 fills "{account_id}" with 42, while account 0 fills it with
        // the activation id. "{activation_id}" always gets the activation id.
        accountIdText = accountId > 0 ? String.valueOf(accountId) : service.getActivationId();
        String result = StringFormatter.format(activationUrlFormat, MapsKt.mapOf(new kotlin.Pair[]{
                new kotlin.Pair<>("{account_id}", accountIdText),
                new kotlin.Pair<>("{activation_id}", service.getActivationId())}));
        Intrinsics.checkNotNullExpressionValue(result, "StringFormatter.format(format, values)");
        return result;
    }

    @Override
    public void f(Bitmap bitmap) {
        i6.a_2 m = h6.g_2.m;
        Bitmap bmp = null;
        // A null bitmap skips drawing, and null is passed on to the delegate's i call.
        if (bitmap != null) {
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // height for a 16:9 frame of the same width
            int newHeight = (int) (9.0f * bitmapWidth / 16.0f + 0.5f);
            // Halving the spare height centres the source vertically. Height 600 in a 900 frame
            // gives a top of 150, with equal bands above and below. The integer division drops an
            // odd pixel (301 spare pixels give 150). A source taller than the frame gets a
            // negative top and is cropped equally at both ends.
            float top = (newHeight - bitmapHeight) / 2;
            RectF rectF = new RectF(0.0f, top, bitmapWidth, bitmapHeight + top);
            Bitmap.Config config = bitmap.getConfig();
            // getConfig can return null, and the ARGB_8888 fallback keeps createBitmap from
            // receiving it.
            if (config == null) {
                config = Bitmap.Config.ARGB_8888;
            }
            bmp = Bitmap.createBitmap(bitmapWidth, newHeight, config);
            Canvas canvas = new Canvas(bmp);
            canvas.drawBitmap(bitmap, null, rectF, null);
        }
        ((h6.g_2) delegate).i(bmp, 0);
    }

    /**
     * The cast to the inferred type parameter is unchecked, so any Throwable, including a checked
     * IOException, is thrown unchanged without being wrapped or declared.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable th) throws T {
        throw ((T) th);
    }

    @Override
    public Object then(com.google.android.gms.tasks.Task task) {
        try {
            Objects.requireNonNull((com.google.firebase.messaging.b_2) delegate);
            // getResult(IOException.class) rethrows an IOException the task failed with directly,
            // rather than wrapping it.
            Bundle bundle = (Bundle) task.getResult(IOException.class);
            if (bundle == null) {
                throw new IOException("SERVICE_NOT_AVAILABLE");
            }
            // A registration id is returned first, otherwise the unregistered value. Only when
            // both are absent is the error field read: "RST" becomes INSTANCE_ID_RESET, any other
            // error becomes the exception message, and no error at all is logged as an unexpected
            // response and raised as SERVICE_NOT_AVAILABLE.
            String string = bundle.getString("registration_id");
            if (string == null) {
                string = bundle.getString("unregistered");
                if (string == null) {
                    String error = bundle.getString("error");
                    if ("RST".equals(error)) {
                        throw new IOException("INSTANCE_ID_RESET");
                    }
                    if (error != null) {
                        throw new IOException(error);
                    }
                    String response = bundle.toString();
                    Throwable trace = new Throwable();
                    Log.w("FirebaseMessaging", "Unexpected response: ".concat(response), trace);
                    throw new IOException("SERVICE_NOT_AVAILABLE");
                }
            }
            return string;
        } catch (Throwable th) {
            // Every throwable passes through rethrowUnchecked, so callers receive the same
            // exception object.
            throw rethrowUnchecked(th);
        }
    }

    @Override
    public void j(Bundle connectionHint) {
        j_2 client = (j_2) delegate;
        // Storing the result and the follow-up j_2.o call both happen under the client's lock m.
        // The finally releases the lock even if o throws.
        client.m.lock();
        try {
            client.k = ConnectionResult.e;
            j_2.o(client);
        } finally {
            ((j_2) delegate).m.unlock();
        }
    }

    @Override
    public void m(int cause, boolean i) {
        ((j_2) delegate).m.lock();
        try {
            j_2 client = (j_2) delegate;
            // Alternates on the client's l flag. One call sets the flag and calls d.S with the
            // cause, the next clears it and calls j_2.n, so two consecutive calls take different
            // paths.
            if (client.l) {
                client.l = false;
                j_2.n(client, cause, i);
            } else {
                client.l = true;
                client.d.S(cause);
            }
        } finally {
            ((j_2) delegate).m.unlock();
        }
    }

    @Override
    public void n(ConnectionResult result) {
        j_2 client = (j_2) delegate;
        client.m.lock();
        try {
            // The same locked sequence as j, but it stores the given result instead of
            // ConnectionResult.e.
            client.k = result;
            j_2.o(client);
        } finally {
            ((j_2) delegate).m.unlock();
        }
    }

    /**
     * Only valid on a Wrapper built by the default collection constructor. Returns a read-only
     * view, not a copy, so later additions to the set show through. The lock covers only creating
     * the view, not later reads.
     */
    public Set<LibraryVersionInfo> getSubscriptions() {
        Set<LibraryVersionInfo> subscriptions = (Set<LibraryVersionInfo>) delegate;
        synchronized (subscriptions) {
            return Collections.unmodifiableSet(subscriptions);
        }
    }

    @Override
    public void onSuccess(Object o) {
        FirebaseMessaging firebaseMessaging = (FirebaseMessaging) delegate;
        com.google.firebase.messaging.h_2 result = (com.google.firebase.messaging.h_2) o;
        // result.f runs only when the messaging instance's g.b() check is true; otherwise the
        // result is ignored.
        if (firebaseMessaging.g.b()) {
            result.f();
        }
    }

    public void setMediaContent(k5.f_2 mediaContent) {
        NativeAdView nativeAdView = (NativeAdView) delegate;
        c2_2 adDelegate = nativeAdView.b;
        // When the ad view has no b delegate, the call does nothing.
        if (adDelegate != null) {
            try {
                // An l_2 instance and null both end up calling G1 with null. Any other type is
                // only reported through o.b_2.y and is not applied.
                if (mediaContent instanceof l_2) {
                    Objects.requireNonNull((l_2) mediaContent);
                    adDelegate.G1(null);
                } else if (mediaContent == null) {
                    adDelegate.G1(null);
                } else {
                    o.b_2.y("Use MediaContent provided by NativeAd.getMediaContent");
                }
            } catch (RemoteException e) {
                o.b_2.C("Unable to call setMediaContent on delegate", e);
            }
        }

    }

}
