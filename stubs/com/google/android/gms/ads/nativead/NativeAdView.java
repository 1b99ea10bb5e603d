// Stand-in for the Google Mobile Ads SDK (not served by Maven Central): only the members the app
// calls. No ad loads, so the view has no delegate.
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.internal.ads.c2_2;

public final class NativeAdView extends FrameLayout {
    /** The delegate of the loaded native ad; null, as no ad loads. */
    public final c2_2 b = null;

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
