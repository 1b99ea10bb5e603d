package eventmodel;

import com.evsanor.pressreader.android.banners.model.TrialEligibilityResponse;

/**
 * Posted when a trial was asked for but can't start: the user is not eligible or no promotion is
 * on offer. Carries the eligibility answer.
 */
public class TrialEligibilityEvent {
    public final TrialEligibilityResponse eligibility;

    public TrialEligibilityEvent(TrialEligibilityResponse eligibility) {
        this.eligibility = eligibility;
    }
}
