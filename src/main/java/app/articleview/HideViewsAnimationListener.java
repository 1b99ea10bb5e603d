/*
 * Animation listener that sets one view to GONE when the animation starts and another when it
 * ends. GONE also removes the view from the layout. Repeats do nothing, and both views must be
 * non-null before the callbacks fire.
 */
package app.articleview;

import android.view.View;
import android.view.animation.Animation;

import kotlin.jvm.internal.Intrinsics;

public final class HideViewsAnimationListener implements Animation.AnimationListener {
    public final View hideAtStart;
    public final View hideAtEnd;

    @Override
    public final void onAnimationEnd(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        this.hideAtEnd.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        this.hideAtStart.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    public HideViewsAnimationListener(View hideAtStart, View hideAtEnd) {
        this.hideAtStart = hideAtStart;
        this.hideAtEnd = hideAtEnd;
    }
}
