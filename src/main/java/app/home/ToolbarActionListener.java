/*
 * On click, resets the owner's child router to its root and pushes a new ManageServicesController,
 * created with a null argument. The controller keeps its view across detach, and its hideToolbar
 * field copies the owner's masterDetail flag.
 */
package app.home;

import android.view.View;

import account.payment.ManageServicesController;

import androidx.appcompat.widget.Toolbar;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;

import ui.view.ViewUtils;

public final class ToolbarActionListener implements View.OnClickListener
{
    public final MoreController toolbarOwner;
    
    public ToolbarActionListener(final MoreController toolbarOwner) {
        this.toolbarOwner = toolbarOwner;
    }
    
    @Override
    public final void onClick(final View view) {
        MoreController.requireChildRouter(this.toolbarOwner).popToRoot();
        final ManageServicesController paymentController = new ManageServicesController(null);
        paymentController.setRetainViewMode(Controller.RetainViewMode.RETAIN_DETACH);
        final boolean hideToolbar = paymentController.hideToolbar = this.toolbarOwner.masterDetail;
        final Toolbar toolbar = paymentController.toolbar;
        // A freshly built controller may have no toolbar yet, so visibility is applied only when
        // one exists; with masterDetail true the toolbar is hidden.
        if (toolbar != null) {
            ViewUtils.setVisible(toolbar, !hideToolbar);
        }
        MoreController.requireChildRouter(this.toolbarOwner).pushController(RouterTransaction.with(paymentController));
    }
}
