/*
 * Routes a Continue click on a subscription to the next screen. An existing order opens that
 * order, a trial opens the subscriptions list, and anything else opens payment for the named
 * product.
 */
package account.payment;

import android.os.Bundle;
import android.view.View;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.core.Service;

import app.core.SubscriptionState;

public final class ContinueClickListener implements View.OnClickListener {
    public final ManageServicesController controller;
    public final Service service;
    public final SubscriptionState subscription;

    @Override
    public final void onClick(View it) {
        Router dialogRouter = this.controller.getDialogRouter();
        // Without a dialog router the click does nothing, even for the order case, which does not
        // use the router.
        if (dialogRouter != null) {
            // orderId must be non-null; an empty string counts as no order.
            if (this.subscription.orderId.length() > 0) {
                this.controller.getPageController().openOrder(this.controller.getActivity(),
                        this.subscription.orderId);
            } else if (this.subscription.isTrial) {
                this.controller.getPageController().openSubscriptions(dialogRouter, new Bundle(), -1);
            } else {
                this.controller.getPageController().openPayment(dialogRouter, this.service, null,
                        this.subscription.productName, 2001);
            }

        }
    }

    public ContinueClickListener(ManageServicesController controller, Service service, SubscriptionState subscription) {
        this.controller = controller;
        this.service = service;
        this.subscription = subscription;
    }
}
