/*
 * Resets PressScaleAnimator when its animation stops, so the next press can animate.
 */
package app.onboarding5;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ScaleAnimatorListener extends AnimatorListenerAdapter {
    public final PressScaleAnimator animator;

    public ScaleAnimatorListener(PressScaleAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void onAnimationCancel(final Animator animation) {
        super.onAnimationCancel(animation);
        // On cancel, the view returns to full size and is marked unpressed with no running
        // animation, so the next animatePress starts afresh.
        animator.animatorSet = null;
        animator.pressed = false;
        animator.target.setScaleX(1.0f);
        animator.target.setScaleY(1.0f);
    }

    @Override
    public void onAnimationEnd(final Animator animation) {
        super.onAnimationEnd(animation);
        // animatorSet must be cleared before animatePress, or that call would return at once. It
        // then animates toward any press state that changed in the meantime.
        animator.animatorSet = null;
        animator.animatePress();
    }

}
