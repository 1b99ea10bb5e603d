package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for ExoPlayer 2's DefaultTimeBar (not served by Maven Central), with the obfuscated
 * member the app calls: f(canceled) ends a scrub gesture.
 */
public class DefaultTimeBar extends View {

    /** True while the user drags the scrubber. */
    public boolean scrubbing;

    public DefaultTimeBar(Context context) {
        super(context);
    }

    public DefaultTimeBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Stops scrubbing; canceled tells whether the position change is dropped. */
    public void f(boolean canceled) {
        scrubbing = false;
        setPressed(false);
        invalidate();
    }
}
