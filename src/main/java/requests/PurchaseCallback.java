package requests;

import app.articleview.PaymentConfirmationController;
import app.core.OrderHelper;

/**
 * The outcome of a confirmed single-issue purchase: a bought issue gets its receipt; a failed
 * one leaves the confirmation open (the order reported the error itself).
 */
public final class PurchaseCallback implements OrderHelper.BooleanCallback {
    public final PaymentConfirmationController controller;

    public PurchaseCallback(PaymentConfirmationController controller) {
        this.controller = controller;
    }

    @Override
    public void onResult(boolean success) {
        controller.pendingPurchase = null;
        if (success && controller.getView() != null) {
            controller.showReceipt();
        }
    }
}
