/*
 * Link-click callback for the payment screen that ignores the clicked address. Instead it asks the
 * preference store to navigate the dialog router with request code 2002 and a "return_to_payment"
 * flag set to true. When the controller has no dialog router, the click does nothing.
 */
package app.articleview;

import android.os.Bundle;

import com.bluelinelabs.conductor.Router;

import java.util.Objects;

import interaction.LinkMovementFactory;
import app.di2.ServiceLocator;

public final class ReturnToPaymentCallback implements LinkMovementFactory.LinkClickCallback {
    public final PaymentOptionsController owner;

    public ReturnToPaymentCallback(PaymentOptionsController owner) {
        this.owner = owner;
    }

    @Override
    public final void onUrlClick(String address) {
        BaseController owner = this.owner;
        Objects.requireNonNull(owner);
        Bundle args = new Bundle();
        args.putBoolean("return_to_payment", true);
        Router dialogRouter = owner.getDialogRouter();
        if (dialogRouter != null) {
            ServiceLocator.getInstance().getPreferenceStore().navigateTo(dialogRouter, args, 2002);
        }
    }
}
