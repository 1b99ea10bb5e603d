package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for ExoPlayer 2's PlayerControlView (not served by Maven Central), with the two
 * obfuscated members the app's posted runnables call: b hides the controls once their timeout has
 * passed, k refreshes the progress shown (nothing plays here, so there is none to show).
 */
public class PlayerControlView extends FrameLayout {

    public PlayerControlView(Context context) {
        super(context);
    }

    public PlayerControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Hides the controls. */
    public void b() {
        setVisibility(View.GONE);
    }

    /** Updates the progress views. */
    public void k() {
    }
}
