/*
 * Copies each animation frame's value to the label as its text colour; the BillingInfoView
 * argument is not kept.
 */
package app.billing;

import android.animation.ValueAnimator;
import android.widget.TextView;

import com.evsanor.pressreader.android.accounts.payment.view.BillingInfoView;

public class ColorAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public final TextView label;

    public ColorAnimationListener(BillingInfoView view, TextView label) {
        this.label = label;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Integer values, since any other type throws ClassCastException
        // on this unboxing cast.
        label.setTextColor((int) animator.getAnimatedValue());
    }
}
