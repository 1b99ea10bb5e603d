/*
 * Forwards a field gaining focus to BillingInfoView.handleFieldFocus for the held view.
 */
package app.billing;

import android.view.View;

import com.evsanor.pressreader.android.accounts.payment.view.BillingInfoView;

public class BillingFocusListener implements View.OnFocusChangeListener {

    public final BillingInfoView view;

    public BillingFocusListener (BillingInfoView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing, so only focus gains are handled.
        if (hasFocus) {
            BillingInfoView.handleFieldFocus(view);
        }
    }
}
