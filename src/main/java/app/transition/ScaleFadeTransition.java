/*
 * Conductor change handler that animates controller views. On push, the incoming view fades in
 * while its root_view child grows from 95% to full size. On pop, the outgoing view fades out while
 * that child shrinks to 95%. All animators start together in one AnimatorSet, and when no
 * root_view child is found only the fade runs.
 */
package app.transition;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.thanthi.dtnext.dtnextapplication.R;

import com.bluelinelabs.conductor.changehandler.AnimatorChangeHandler;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class ScaleFadeTransition extends AnimatorChangeHandler {

    /**
     * The small end of every scale animation: 0.95 leaves the root_view child 5% smaller than
     * normal at that end.
     */
    public final float scaleFactor = 0.95f;

    public ScaleFadeTransition() {}

    /**
     * Passes a duration of -1 and the caller's removesFromView flag to the superclass; the
     * no-argument constructor leaves both to the superclass defaults.
     */
    public ScaleFadeTransition(boolean removesFromView) {
        super(-1L, removesFromView);
    }

    @Override
    public void resetFromView(View from) {
        Intrinsics.checkNotNullParameter(from, "from");
    }

    @Override
    public Animator getAnimator(ViewGroup container, View fromView, View toView, boolean isPush, boolean addedToContainer) {
        Intrinsics.checkNotNullParameter(container, "container");

        AnimatorSet set = new AnimatorSet();
        ArrayList<Animator> animators = new ArrayList<>();
        // When no view exists for the current direction, neither branch runs and the returned set
        // has no animators.
        if (isPush && toView != null) {
            final View rootView = toView.findViewById(R.id.root_view);
            if (rootView != null) {
                // X grows from 0.95 to 1.0 with ease-in-ease-out timing; the matching Y animator
                // below keeps the growth uniform.
                ObjectAnimator e = ObjectAnimator.ofFloat(rootView, View.SCALE_X, scaleFactor, 1.0f);
                Intrinsics.checkNotNullExpressionValue(e, "e");
                e.setInterpolator(new AccelerateDecelerateInterpolator());
                animators.add(e);

                ObjectAnimator e2 = ObjectAnimator.ofFloat(rootView, View.SCALE_Y, scaleFactor, 1.0f);
                Intrinsics.checkNotNullExpressionValue(e2, "e1");
                e2.setInterpolator(new AccelerateDecelerateInterpolator());
                animators.add(e2);
            }
            // The fade applies to the whole incoming view rather than just root_view, and uses the
            // default interpolator.
            animators.add(ObjectAnimator.ofFloat(toView, View.ALPHA, 0.0f, 1.0f));
        } else if (!isPush && fromView != null) {
            final View rootView = fromView.findViewById(R.id.root_view);
            if (rootView != null) {
                // These mirror the push path, shrinking X and Y from 1.0 to 0.95, but without a
                // custom interpolator.
                animators.add(ObjectAnimator.ofFloat(rootView, View.SCALE_X, 1.0f, scaleFactor));
                animators.add(ObjectAnimator.ofFloat(rootView, View.SCALE_Y, 1.0f, scaleFactor));
            }
            animators.add(ObjectAnimator.ofFloat(fromView, View.ALPHA, 1.0f, 0.0f));
        }
        set.playTogether(animators);
        return set;
    }
}
