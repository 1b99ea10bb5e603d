/*
 * Handles the Yes button of the cancel confirmation. It closes the dialog, then passes the product
 * and the current composite data from the service view model's subscription state to
 * downloadBundle.
 */
package account.payment;

import android.content.DialogInterface;

import app.billing2.ServiceViewModel;
import app.bundle.UserBundleProduct;
import app.core.Resource;

public final class ConfirmCancelClickListener implements DialogInterface.OnClickListener {
    public final ManageServicesController controller;

    public final UserBundleProduct product;

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The dialog is dismissed first, so it closes even when nothing is sent.
        dialog.dismiss();
        ServiceViewModel viewModel = this.controller.getServiceViewModel();
        UserBundleProduct product = this.product;
        Resource<ServiceViewModel.CompositeViewModel> userData = viewModel.subscriptionState.getValue();
        // Cancels only when user data is held and the state holds its data.
        if (userData != null) {
            ServiceViewModel.CompositeViewModel data = userData.getData();
            if (data != null) {
                viewModel.downloadBundle(product, data);
            }
        }
    }

    public ConfirmCancelClickListener(ManageServicesController controller, UserBundleProduct product) {
        this.controller = controller;
        this.product = product;
    }
}
