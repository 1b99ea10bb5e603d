package account.payment;

import androidx.lifecycle.Observer;

/**
 * Shows the billing screen's progress dialog while the view model is loading and hides it after.
 */
public final class BillingProgressObserver implements Observer<Boolean> {
    public final BillingInfoController controller;

    public BillingProgressObserver(BillingInfoController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(Boolean loading) {
        if (loading != null && loading) {
            controller.showProgressDialog(null);
        } else {
            controller.hideProgressDialog();
        }
    }
}
