package app.onboarding3;

import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import deviceid.UserSettings;
import app.di2.ServiceLocator;
import app.events.StatusEvent;
import app.onboarding4.AppServices;
import app.onboardingstatus.OnboardingStatus;
import app.preferences.PreferenceUtils;
import app.settings.UserSettingsAccess;

import e7.p_2;

/**
 * Re-enables onboarding locally, then reports the new status to the server.
 */
public final class OnboardingStatusConsumer<T> implements yl.e_2 {
    public final StartupViewModel viewModel;

    @Override
    public final void accept(Object o) {
        StatusEvent statusEvent = (StatusEvent) o;
        OnboardingStatus status = OnboardingStatus.Companion.fromValue(statusEvent.value);
        UserSettings userSettings = UserSettingsAccess.get("ServiceLocator.getInstance()");
        if (userSettings != null) {
            // The preferences are reset before the request is built, so they change whatever the
            // request's outcome.
            PreferenceUtils.putBoolean(userSettings.preferences, "show_onboarding_experiment_state", false);
            SharedPreferences preferences = userSettings.preferences;

            // apply() writes to disk in the background, while the new value is visible in memory
            // at once.
            preferences.edit().putBoolean("is_splash_passed", false).apply();
            userSettings.setOnboardingEnabled(true);
        }

        ServiceLocator sharedServiceLocator = ServiceLocator.getInstance();
        p_2.d(sharedServiceLocator, "ServiceLocator.getInstance()");
        Service reviewService = sharedServiceLocator.getReviewProvider().getService();
        p_2.e(status, "status");
        // Falls back to the general service when the review provider has none.
        if (reviewService == null) {
            reviewService = AppServices.getService("ServiceLocator.getInstance()");
        }
        // Example body: a status whose value is 2 is sent as {"status":2}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("status", Integer.valueOf(status.getValue()));
        ServiceRequest serviceRequest = new ServiceRequest(reviewService, "onboarding");
        serviceRequest.setBody(jsonObject);
        // OnboardingEventConsumer emits a Failure event, which NavigationActionObserver turns into
        // the "Onboarding reenabled" snackbar.
        serviceRequest.execute().s(3L).p(wl.a_2.a()).x(new OnboardingEventConsumer<>(this), am.a_2.e);
    }

    public OnboardingStatusConsumer(StartupViewModel startupViewModel) {
        this.viewModel = startupViewModel;
    }
}
