package subscription;

/**
 * What a service answers when asked whether the user may start a free trial.
 */
public interface TrialEligibilityInfo {
}
