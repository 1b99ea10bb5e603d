/*
 * Click handler for the payment options screen, where the action code chooses what happens. 0
 * closes the controller. 1 opens settings on the main router and pops the dialog router to its
 * root, but only when settings are enabled. 2 sets purchaseMode to 1 and shows the service dialog.
 * Any other code sets purchaseMode to 3 and opens the payment dialog only when startPurchase
 * returns true.
 */
package app.articleview;

import android.view.View;

import java.util.Objects;

import app.di2.ServiceLocator;

public final class NavClickListener implements View.OnClickListener {
    public final int action;
    public final PaymentOptionsController owner;

    public NavClickListener(PaymentOptionsController owner, int action) {
        this.action = action;
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                owner.finish();
                return;
            case 1: {
                BaseController owner = this.owner;
                Objects.requireNonNull(owner);
                if (ServiceLocator.getInstance().getAppConfiguration().features.settingsEnabled) {
                    ServiceLocator.getInstance().getPreferenceStore().openSettings(owner.getMainRouter(), null);
                    owner.getDialogRouter().popToRoot();
                }
                return;
            }
            case 2:
                owner.purchaseMode = 1;
                owner.showServiceDialog();
                return;
            default:
                owner.purchaseMode = 3;
                if (owner.startPurchase()) {
                    owner.openPaymentDialog();
                }
                return;
        }
    }
}
