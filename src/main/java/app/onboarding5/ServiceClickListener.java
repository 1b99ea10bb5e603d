/*
 * Handles a click on the onboarding intro by dismissing the controller with result 0. When
 * onboarding is enabled in the app settings, it first requires a current NewspaperManager and
 * refreshes the general info provider.
 */
package app.onboarding5;

import android.view.View;

import app.di2.ServiceLocator;
import app.newspapers.NewspaperManager;

import kotlin.jvm.internal.Intrinsics;

public final class ServiceClickListener implements View.OnClickListener {

    public final OnboardingIntroController owner;

    public ServiceClickListener(final OnboardingIntroController owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View view) {
        final ServiceLocator serviceLocator = ServiceLocator.getInstance();
        if (serviceLocator.getAppSettings().onboarding.enabled) {
            // Throws if NewspaperManager.current is null, before anything is refreshed or
            // dismissed.
            Intrinsics.checkNotNull(NewspaperManager.current);
            ServiceLocator.getInstance().getGeneralInfoProvider().refresh();
        }
        owner.dismissWithResult(0);
    }

}
