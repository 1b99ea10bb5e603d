package app.hub;

/**
 * Reloads the hub sections each time it runs.
 */
public final class ReloadRunnable implements yl.a_2 {
    public final PublicationsHubViewModel owner;

    public ReloadRunnable(PublicationsHubViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.loadSections();
    }
}
