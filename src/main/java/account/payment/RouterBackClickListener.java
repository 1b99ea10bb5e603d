/*
 * Passes a click to the controller's router as a back press.
 */
package account.payment;

import android.view.View;

import com.bluelinelabs.conductor.Router;

public final class RouterBackClickListener implements View.OnClickListener {
    public final ManageServicesController controller;

    @Override
    public final void onClick(View it) {
        Router router = this.controller.getRouter();
        // When the controller has no router, the click does nothing.
        if (router != null) {
            router.handleBack();
        }

    }

    public RouterBackClickListener(ManageServicesController controller) {
        this.controller = controller;
    }
}
