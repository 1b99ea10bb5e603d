/*
 * Conductor change handler built on the fade handler that slides views vertically instead of
 * fading them. A pushed view moves down into place from one full height above. A popped view
 * slides up by its own height. copy() keeps the duration and removal settings.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.bluelinelabs.conductor.ControllerChangeHandler;

import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class VerticalSlideTransition extends FadeChangeHandler {

    public VerticalSlideTransition() {}

    public VerticalSlideTransition(long duration, boolean removesFromView) {
        super(duration, removesFromView);
    }

    @Override
    public ControllerChangeHandler copy() {
        // The copy is built from the same inherited animationDuration and removesFromViewOnPush values as this one.
        return new VerticalSlideTransition(getAnimationDuration(), removesFromViewOnPush());
    }

    @Override
    public Animator getAnimator(ViewGroup container, View fromView, View toView, boolean isPush, boolean addedToContainer) {
        Intrinsics.checkNotNullParameter(container, "container");

        AnimatorSet set = new AnimatorSet();
        ArrayList<Animator> animators = new ArrayList<>();
        if (isPush && toView != null) {
            // Starts at minus the view's height: a 400-pixel-tall view begins at translationY
            // -400, fully above its resting place, and ends at 0.
            animators.add(ObjectAnimator.ofFloat(toView, View.TRANSLATION_Y, -1.0f * toView.getHeight(), 0.0f));
        } else if (!isPush && fromView != null) {
            // Only an end value is given, so the animation runs from the view's current
            // translationY to minus its height.
            animators.add(ObjectAnimator.ofFloat(fromView, View.TRANSLATION_Y, -1.0f * fromView.getHeight()));
        }
        set.playTogether(animators);
        return set;
    }
}
