/*
 * One listener class serves several payment confirmation buttons and picks its effect from the
 * action code given at construction.
 */
package app.articleview;

import android.view.View;

public final class ButtonClickListener implements View.OnClickListener {
    public final int action;
    public final PaymentConfirmationController target;

    @Override
    public final void onClick(View v) {
        // Code 0 submits the order, code 1 calls finish(), and any other code finishes with result
        // -1 and no data.
        switch (action) {
            case 0:
                target.submitOrder();
                return;
            case 1:
                target.finish();
                return;
            default:
                target.finish(-1, null);
                return;
        }
    }

    public ButtonClickListener(PaymentConfirmationController target, int action) {
        this.action = action;
        this.target = target;
    }
}
