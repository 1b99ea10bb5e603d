package account.payment;

import androidx.lifecycle.Observer;

/**
 * Shows the error of a failed billing update in an alert; a null error shows nothing.
 */
public final class BillingErrorObserver implements Observer<String> {
    public final BillingInfoController controller;

    public BillingErrorObserver(BillingInfoController controller) {
        this.controller = controller;
    }

    @Override
    public void onChanged(String error) {
        if (error != null) {
            controller.showErrorAlertDialog(error);
        }
    }
}
