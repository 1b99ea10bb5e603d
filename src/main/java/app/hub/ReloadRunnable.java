/*
 * An RxJava Action that calls loadSections on the owning hub view model, reloading its sections,
 * each time it runs.
 */
package app.hub;

import io.reactivex.rxjava3.functions.Action;

public final class ReloadRunnable implements Action {
    public final PublicationsHubViewModel owner;

    public ReloadRunnable(PublicationsHubViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.loadSections();
    }
}
