/*
 * Handles a status event by re-enabling onboarding in the stored user settings and then reporting
 * the event's onboarding status to a review service. The request runs asynchronously, and its
 * responses come back on the Android main thread to OnboardingEventConsumer, which uses this
 * consumer's view model.
 */
package app.onboarding3;

import android.content.SharedPreferences;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import deviceid.UserSettings;
import app.di2.ServiceLocator;
import app.events.StatusEvent;
import app.onboarding.OnboardingStatus;
import prefs.PreferenceUtils;

import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.functions.Consumer;

public final class OnboardingStatusConsumer implements Consumer {
    public final StartupViewModel viewModel;

    @Override
    public final void accept(Object o) {
        StatusEvent statusEvent = (StatusEvent) o;
        // The raw value is mapped through OnboardingStatus, and the mapped status's value is what
        // gets sent.
        OnboardingStatus status = OnboardingStatus.Companion.fromValue(statusEvent.value);
        UserSettings userSettings = ServiceLocator.getInstance().getGeneralInfoProvider();
        // Without general user settings the preference reset is skipped, but the status is still
        // reported.
        if (userSettings != null) {
            PreferenceUtils.putBoolean(userSettings.preferences, "show_onboarding_experiment_state", false);
            SharedPreferences preferences = userSettings.preferences;

            preferences.edit().putBoolean("is_splash_passed", false).apply();
            userSettings.setOnboardingEnabled(true);
        }

        ServiceLocator sharedServiceLocator = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(sharedServiceLocator, "ServiceLocator.getInstance()");
        Service reviewService = sharedServiceLocator.getReviewProvider().getCurrent();
        Intrinsics.checkNotNullParameter(status, "status");
        if (reviewService == null) {
            reviewService = ServiceLocator.getInstance().getReviewProvider().getDefault();
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("status", Integer.valueOf(status.getValue()));
        ServiceRequest serviceRequest = new ServiceRequest(reviewService, "onboarding");
        serviceRequest.setBody(jsonObject);
        // retry(3) resubscribes up to three times, so the request is tried at most four times. The
        // result is observed on the main thread because the next consumer calls LiveData.setValue,
        // which must run there. An error that remains after the retries goes to RxJava's handler
        // for missing error callbacks.
        serviceRequest.execute().retry(3L).observeOn(AndroidSchedulers.mainThread()).subscribe(new OnboardingEventConsumer<>(this), Functions.ON_ERROR_MISSING);
    }

    public OnboardingStatusConsumer(StartupViewModel startupViewModel) {
        this.viewModel = startupViewModel;
    }
}
