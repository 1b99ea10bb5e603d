package account.payment;

import android.view.View;

import com.evsanor.pressreader.android.registration.BillingInfoUiData;

/**
 * The credit card block of the subscriptions screen: opens the credit card details of the
 * service (BillingInfoController) with the billing data shown, to enter a card or change it,
 * under the billing info request code that the payment confirmation's billing row also uses (the
 * account screen's 2001 is its plan picker's).
 */
public final class CancelClickListener implements View.OnClickListener {
    public final ManageServicesController controller;
    public final boolean hasCard;
    public final BillingInfoUiData billingInfo;

    public CancelClickListener(ManageServicesController controller, boolean hasCard, BillingInfoUiData billingInfo) {
        this.controller = controller;
        this.hasCard = hasCard;
        this.billingInfo = billingInfo;
    }

    @Override
    public void onClick(View view) {
        controller.getPageController().showPaymentDialog(controller.getDialogRouter(), billingInfo,
                controller.getServiceViewModel().service, 1000);
    }
}
