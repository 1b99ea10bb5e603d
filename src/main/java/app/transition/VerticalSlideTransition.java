package app.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import com.bluelinelabs.conductor.f_2;

import e3.d_2;

import e7.p_2;

import java.util.ArrayList;

/**
 * Slides the incoming screen down from above on push, and the outgoing screen back up on pop.
 */
public final class VerticalSlideTransition extends d_2 {

    public VerticalSlideTransition() {}

    public VerticalSlideTransition(long duration, boolean removesFromView) {
        super(duration, removesFromView);
    }

    @Override
    public f_2 c() {
        // The copy is built from the same inherited d and e values as this one.
        return new VerticalSlideTransition(d, e);
    }

    @Override
    public Animator n(ViewGroup container, View fromView, View toView, boolean isPush, boolean addedToContainer) {
        p_2.e(container, "container");

        AnimatorSet set = new AnimatorSet();
        ArrayList<Animator> animators = new ArrayList<>();
        if (isPush && toView != null) {
            // Starts one full view height above its place and ends at its laid-out position.
            animators.add(ObjectAnimator.ofFloat(toView, View.TRANSLATION_Y, -1.0f * toView.getHeight(), 0.0f));
        } else if (!isPush && fromView != null) {
            // Only the end value is given, so it moves from the current offset to one height
            // above.
            animators.add(ObjectAnimator.ofFloat(fromView, View.TRANSLATION_Y, -1.0f * fromView.getHeight()));
        }
        // When neither branch applies the set stays empty and finishes at once.
        set.playTogether(animators);
        return set;
    }
}
