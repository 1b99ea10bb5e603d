/*
 * Animates a view's scale to follow its pressed state: it shrinks to pressedScale while pressed
 * and springs back to 1 when released. animatePress reads the drawable state and runs at most one
 * 200 ms animation at a time. ScaleAnimatorListener calls it again when an animation ends, so a
 * press change made during an animation is applied afterwards.
 */
package app.onboarding5;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

public final class PressScaleAnimator {

    public final View target;
    public final float pressedScale;

    public AnimatorSet animatorSet;
    /**
     * The state the last started animation heads toward. It is compared with the current drawable
     * state to decide whether to animate.
     */
    public boolean pressed;


    public PressScaleAnimator(View view, float pressedScale) {
        this.target = view;
        this.pressedScale = pressedScale;
    }

    public final void animatePress() {
        int newState = -1;
        for (int state : target.getDrawableState()) {
            if (state == android.R.attr.state_pressed) {
                newState = 1;
            }
        }
        final boolean pressed = newState == 1;
        // Returns when the state is unchanged or while an animation is running; the end callback
        // retries later.
        if (this.pressed == pressed || this.animatorSet != null) {
            return;
        }
        // Centers the pivot so the view scales about its middle.
        float pivotX = target.getMeasuredWidth() / 2.0f;
        if (target.getPivotX() != pivotX) {
            target.setPivotX(pivotX);
        }

        float pivotY = target.getMeasuredHeight() / 2.0f;
        if (target.getPivotY() != pivotY) {
            target.setPivotY(pivotY);
        }

        this.pressed = pressed;

        // Both axes run from the current X scale to the target. For example, with pressedScale 0.9
        // a press goes from 1.0 to 0.9.
        float scaleXValue = target.getScaleX();
        float valueTo = 1.0f;
        if (pressed) {
            valueTo = pressedScale;
        }

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200L);
        if (pressed) {
            animatorSet.setInterpolator(new DecelerateInterpolator());
        } else {
            // A release overshoots with tension 3, which gives a bounce; a press decelerates.
            animatorSet.setInterpolator(new OvershootInterpolator(3.0f));
        }

        animatorSet.play(ObjectAnimator.ofFloat(target, View.SCALE_X, scaleXValue, valueTo))
                .with(ObjectAnimator.ofFloat(target, View.SCALE_Y, scaleXValue, valueTo));
        animatorSet.setDuration(200L);

        this.animatorSet = animatorSet;
        animatorSet.addListener(new ScaleAnimatorListener(this));
        final AnimatorSet animatorSet2 = this.animatorSet;
        if (animatorSet2 != null) {
            animatorSet2.start();
        }
    }
}
