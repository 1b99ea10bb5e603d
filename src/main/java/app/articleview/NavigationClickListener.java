/*
 * Routes a click by the navigation code it was built with. Code 0 asks the navigator to open a
 * screen for result from the controller's activity with request code 2004. Any other code opens
 * the navigator's screen on the main router with no arguments and then finishes the controller.
 */
package app.articleview;

import android.view.View;

import app.di2.ServiceLocator;

public final class NavigationClickListener implements View.OnClickListener {
    public final int navigation;
    public final PaymentOptionsController controller;

    public NavigationClickListener(PaymentOptionsController paymentOptionsController, int i) {
        this.navigation = i;
        this.controller = paymentOptionsController;
    }

    @Override
    public final void onClick(View view) {
        switch (this.navigation) {
            case 0: {
                PaymentOptionsController controller = this.controller;
                ServiceLocator.getInstance().getNavigator().openForResult(controller.getActivity(), 2004);
                return;
            }
            default: {
                PaymentOptionsController controller = this.controller;
                ServiceLocator.getInstance().getNavigator().openOnRouter(controller.getMainRouter(), null);
                controller.finish();
                return;
            }
        }
    }
}
