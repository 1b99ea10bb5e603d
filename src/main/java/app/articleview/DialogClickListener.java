/*
 * Click listener for payment confirmation dialog buttons. Action 0 submits the order, and every
 * other code finishes the controller with result -1 and null data.
 */
package app.articleview;

import android.view.View;

public final class DialogClickListener implements View.OnClickListener {
    public final int action;
    public final PaymentConfirmationController target;

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                target.submitOrder();
                return;
            default:
                target.finish(-1, null);
                return;
        }
    }

    public DialogClickListener(PaymentConfirmationController target, int action) {
        this.action = action;
        this.target = target;
    }
}
