package account.payment;

import android.view.View;

/**
 * The sign-in row of the subscriptions screen: opens the sign-in on the dialog stack, its result
 * asked for.
 */
public final class SignInClickListener implements View.OnClickListener {
    public final ManageServicesController controller;

    public SignInClickListener(ManageServicesController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        controller.getPageController().openSignIn(controller.getDialogRouter(), null, true);
    }
}
