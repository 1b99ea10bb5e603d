/*
 * Runnable that reloads the sections of the hub view model, reached through the refresher's owner.
 */
package app.hub;

public final class RefreshTask implements Runnable {
    public final PublicationsHubViewModel.Refresher owner;

    public RefreshTask(final PublicationsHubViewModel.Refresher owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        this.owner.owner.loadSections();
    }
}
