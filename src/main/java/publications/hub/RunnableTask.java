/*
 * RxJava Action that, when run, reloads the view model of the hub controller reached through the
 * consumer's owner.
 */
package publications.hub;

import io.reactivex.rxjava3.functions.Action;

public final class RunnableTask implements Action {
    public final TrialEligibilityConsumer host;

    @Override // Action
    public final void run() {
        PublicationsHubController.requireViewModel(this.host.owner).reload();
    }

    public RunnableTask(TrialEligibilityConsumer trialEligibilityConsumer) {
        this.host = trialEligibilityConsumer;
    }
}
