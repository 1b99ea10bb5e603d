package publications.hub;

public final class RunnableTask implements yl.a_2 {
    public final TrialEligibilityConsumer host;

    @Override // yl.a_2
    public final void run() {
        // Reloads the view model of the consumer's owner each time this task runs.
        PublicationsHubController.requireViewModel(this.host.owner).reload();
    }

    public RunnableTask(TrialEligibilityConsumer trialEligibilityConsumer) {
        this.host = trialEligibilityConsumer;
    }
}
