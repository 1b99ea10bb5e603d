/*
 * Animation listener that makes the tint view visible only when the animation ends. The start and
 * repeat callbacks only check their argument, so the tint stays in its prior state while the
 * animation plays.
 */
package app.articleview;

import android.view.View;
import android.view.animation.Animation;

import kotlin.jvm.internal.Intrinsics;

public final class ShowViewOnAnimationEnd implements Animation.AnimationListener {
    public final View tint;

    @Override
    public final void onAnimationEnd(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
        Intrinsics.checkNotNullExpressionValue(this.tint, "tint");
        this.tint.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    @Override
    public void onAnimationStart(Animation animation) {
        Intrinsics.checkNotNullParameter(animation, "animation");
    }

    public ShowViewOnAnimationEnd(View tint) {
        this.tint = tint;
    }
}
