/*
 * Asks the user to confirm cancelling a bundle product. A click shows a themed alert: its Yes
 * button hands the controller and the product to ConfirmCancelClickListener, and its No button
 * only closes the dialog.
 */
package account.payment;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;

import com.evsanor.pressreader.android.accounts.payment.view.SettingsBlockView;
import com.thanthi.dtnext.dtnextapplication.R;

import app.bundle.UserBundleProduct;

public final class CancelProductClickListener implements View.OnClickListener {
    public final ManageServicesController controller;
    public final SettingsBlockView blockView;
    public final UserBundleProduct product;

    @Override
    public final void onClick(View it) {
        ManageServicesController controller = this.controller;
        Context context = this.blockView.getContext();
        UserBundleProduct product = this.product;
        // ask for confirmation before cancelling the bundle product
        ContextThemeWrapper wrapper = new ContextThemeWrapper(context, R.style.Theme_Pressreader_Info_Dialog_Alert);
        new AlertDialog.Builder(wrapper).setTitle(R.string.confirmation).setMessage(R.string.bundle_product_cancel)
                .setPositiveButton(R.string.btn_yes, new ConfirmCancelClickListener(controller, product))
                .setNegativeButton(R.string.btn_no, DismissClickListener.INSTANCE).show();
    }

    public CancelProductClickListener(ManageServicesController controller, SettingsBlockView blockView, UserBundleProduct product) {
        this.controller = controller;
        this.blockView = blockView;
        this.product = product;
    }
}
