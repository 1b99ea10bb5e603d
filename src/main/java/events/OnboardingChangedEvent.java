package events;

/**
 * Posted when the onboarding state changed.
 */
public final class OnboardingChangedEvent {
}
