package app.onboarding4;

import android.os.Bundle;
import android.view.View;

import com.bluelinelabs.conductor.Router;

import kotlin.collections.ArraysKt;
import app.ads.DomainResolver;

/**
 * Opens the trial dialog through the dialog router.
 */
public final class TrialDialogClickListener implements View.OnClickListener {
    public final AuthorizationController controller;

    public final void onClick(View view) {
        AuthorizationController controller = this.controller;
        Router router = controller.getDialogRouter();
        // The listener is attached only when the trial dialog is enabled and a router exists. It
        // is skipped if router.changeListeners already holds an equal one.
        if (!controller.appConfig.accounts.disableTrialDialog && router != null) {
            TrialDialogListener trialDialogListener = new TrialDialogListener(controller, router);
            { // addChangeListener itself skips a listener equal to one the router holds
                router.addChangeListener(trialDialogListener);
            }
        }

        boolean comeFromPayment = controller.returnToPayment;
        Bundle args;
        // When returning to payment, all current args are carried over; otherwise the bundle
        // starts empty.
        if (comeFromPayment) {
            args = new Bundle(this.controller.getArgs());
        } else {
            args = new Bundle();
        }

        String[] keys = new String[]{
                "navigate_to_trial_dialog",
                "show_skip_button",
                "show_onboarding_text",
                "skip_registration_confirmation"
        };

        // These four flags are always copied, defaulting to false, and overwrite any carried-over
        // values.
        for (String key : ArraysKt.asList(keys)) {
            args.putBoolean(key, this.controller.getArgs().getBoolean(key, false));
        }

        // Without a router, nothing opens.
        if (router != null) {
            DomainResolver.resolve("ServiceLocator.getInstance()").openDialog(router, args,
                    this.controller.requestCode);
        }
    }

    public TrialDialogClickListener(AuthorizationController controller, boolean flag) {
        this.controller = controller;
    }
}
