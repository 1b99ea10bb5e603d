/*
 * On each click, asks the controller's service view model to refresh.
 */
package account.payment;

import android.view.View;

public final class ControllerSecondActionClickListener implements View.OnClickListener {
    /**
     * Only the controller is held, so the view model is looked up again at every click.
     */
    public final ManageServicesController controller;

    @Override
    public final void onClick(View it) {
        this.controller.getServiceViewModel().refresh();
    }

    public ControllerSecondActionClickListener(ManageServicesController controller) {
        this.controller = controller;
    }
}
