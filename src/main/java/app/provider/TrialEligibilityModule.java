package app.provider;

/**
 * Dagger module for the trial eligibility API; ProviderFactory kind 0 builds the API from it.
 */
public final class TrialEligibilityModule {
}
