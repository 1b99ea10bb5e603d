/*
 * On click, clears the owner's child router to its root and pushes a new CustomerServiceController
 * onto it. The controller keeps its view across detach. Its hideToolbar argument equals the
 * owner's masterDetail flag, so the toolbar is meant to be hidden in master-detail layout.
 */
package app.home;

import android.view.View;

import account.payment.CustomerServiceController;

import androidx.appcompat.widget.Toolbar;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.thanthi.dtnext.dtnextapplication.R;

import ui.view.ViewUtils;

public final class SettingsClickListener implements View.OnClickListener
{
    public final MoreController owner;
    
    public SettingsClickListener(final MoreController owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onClick(final View view) {
        MoreController.requireChildRouter(this.owner).popToRoot();
        final Controller customerServiceController = new CustomerServiceController();
        customerServiceController.setRetainViewMode(Controller.RetainViewMode.RETAIN_DETACH);
        customerServiceController.getArgs().putBoolean("hideToolbar", this.owner.masterDetail);
        // Toolbar visibility is applied here only if the new controller already has a view;
        // otherwise the setting stays only in the hideToolbar argument.
        final View view2 = customerServiceController.getView();
        if (view2 != null) {
            final Toolbar toolbar = (Toolbar)view2.findViewById(R.id.toolbar);
            if (toolbar != null) {
                // XOR with true inverts the flag: hideToolbar true gives visible false, and
                // hideToolbar false gives visible true.
                ViewUtils.setVisible(toolbar, customerServiceController.getArgs().getBoolean("hideToolbar", false) ^ true);
            }
        }
        final Router requireChildRouter = MoreController.requireChildRouter(this.owner);
        requireChildRouter.pushController(RouterTransaction.with(customerServiceController));
    }
}
