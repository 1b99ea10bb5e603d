package accounts;

import android.os.Bundle;
import android.view.View;

import account.payment.ManageServicesController;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;

import app.di2.ServiceLocator;

/**
 * Clicks of the account details screen, chosen by kind. Kind 0 is the toolbar's up button, 1 the
 * sign-out row, 2 the payment row (the subscription plans, whose choice comes back under request
 * code 2001) and 3 the subscription block, which opens the configured account management page or,
 * without one, the subscriptions screen.
 */
public final class AccountActionListener implements View.OnClickListener {
    public final AccountDetailsController controller;
    public final int kind;

    public AccountActionListener(AccountDetailsController controller, int kind) {
        this.controller = controller;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Controller parent = controller.getParentController();
        switch (kind) {
            case 0:
                if (parent instanceof AccountDetailsController.Host) {
                    ((AccountDetailsController.Host) parent).onClose();
                } else {
                    controller.finish();
                }
                return;
            case 1:
                if (parent instanceof AccountDetailsController.AccountDetailsHost) {
                    ((AccountDetailsController.AccountDetailsHost) parent).showSignOutDialog();
                } else if (parent instanceof AccountDetailsController.Host) {
                    ((AccountDetailsController.Host) parent).onSignOut(controller.accountService);
                }
                return;
            case 3: {
                String manageUrl = ServiceLocator.getInstance().getConfiguration().account.manageUrl;
                if (manageUrl != null && !manageUrl.isEmpty()) {
                    controller.getPageController().openUrl(controller.getActivity(), manageUrl);
                    return;
                }
                // The reader's subscriptions on this service, as the More hub's subscriptions row opens them.
                Bundle args = new Bundle();
                args.putParcelable("service", controller.accountService);
                controller.getDialogRouter().pushController(RouterTransaction.with(new ManageServicesController(args)));
                return;
            }
            default:
                openPlans();
        }
    }

    private void openPlans() {
        Bundle args = new Bundle();
        args.putParcelable("service", controller.accountService);
        controller.getPageController().openSubscriptions(controller.getDialogRouter(), args, 2001);
    }
}
