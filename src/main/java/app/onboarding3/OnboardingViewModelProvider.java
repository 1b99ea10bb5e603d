/*
 * Supplies a new StartupViewModel on every get call, and the nested holder keeps the single shared
 * provider instance.
 */
package app.onboarding3;

public final class OnboardingViewModelProvider implements javax.inject.Provider {

    @Override
    public Object get() {
        return new StartupViewModel();
    }

    public static final class InstanceHolder {
        public static final OnboardingViewModelProvider INSTANCE = new OnboardingViewModelProvider();
    }
}
