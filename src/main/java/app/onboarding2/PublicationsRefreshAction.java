/*
 * Zero-argument Kotlin function object that, when invoked, calls isLoading on the onboarding
 * fragment's view model and returns Unit.
 */
package app.onboarding2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

public final class PublicationsRefreshAction extends Lambda implements Function0 {
    public final OnboardingFragment fragment;

    public PublicationsRefreshAction(OnboardingFragment onboardingFragment) {
        // The arity passed to Lambda is 0, matching Function0.
        super(0);
        this.fragment = onboardingFragment;
    }

    @Override
    public Object invoke() {
        OnboardingFragment.access$getViewModel(this.fragment).isLoading();
        return Unit.INSTANCE;
    }
}
