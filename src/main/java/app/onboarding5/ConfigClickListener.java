/*
 * Handles a click on the onboarding intro. If the controller has a dismiss listener, that listener
 * is told the intro was dismissed; otherwise the preference store shows a dialog on the
 * controller's dialog router, with empty arguments.
 */
package app.onboarding5;

import android.os.Bundle;
import android.view.View;

import com.bluelinelabs.conductor.Controller;

import app.di2.ServiceLocator;

public final class ConfigClickListener implements View.OnClickListener {

    public final OnboardingIntroController owner;

    public ConfigClickListener(final OnboardingIntroController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        final OnboardingIntroController.DismissListener listener = owner.listener;
        if (listener != null) {
            listener.onDismissed();
        } else {
            final Controller transaction = ServiceLocator.getInstance().getPreferenceStore()
                .showDialog(owner.getDialogRouter(), new Bundle(), -1);
            // showDialog may return null, and then no target is set; otherwise the intro
            // controller becomes the dialog's target controller.
            if (transaction != null) {
                transaction.setTargetController(owner);
            }
        }
    }

}
