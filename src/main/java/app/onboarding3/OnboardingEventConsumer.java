/*
 * Handles each response of the onboarding status request by posting a Failure event to the view
 * model of the status consumer that made the request. The response itself is not read.
 */
package app.onboarding3;

import com.evsanor.pressreader.android.oem.OnboardingController;
import io.reactivex.rxjava3.functions.Consumer;

public final class OnboardingEventConsumer<T> implements Consumer {
    public final OnboardingStatusConsumer source;

    @Override
    public final void accept(Object jsonElement) {
        ((androidx.lifecycle.MutableLiveData<OnboardingController.OnboardingEvent>) this.source.viewModel.getEvents()).setValue(new OnboardingController.OnboardingEvent.Failure());
    }

    public OnboardingEventConsumer(OnboardingStatusConsumer onboardingStatusConsumer) {
        this.source = onboardingStatusConsumer;
    }
}
