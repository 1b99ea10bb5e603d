package com.evsanor.pressreader.android.newspaperview;

import android.animation.ValueAnimator;

/**
 * The loading indicator of the newspaper view: three dots, each pulsing with its own animator
 * (started one after another by the runnable that plays it).
 */
public final class LoadingAnimation {
    public static final ValueAnimator[] animators = {
            ValueAnimator.ofFloat(0f, 1f, 0f),
            ValueAnimator.ofFloat(0f, 1f, 0f),
            ValueAnimator.ofFloat(0f, 1f, 0f)
    };

    private LoadingAnimation() {
    }
}
