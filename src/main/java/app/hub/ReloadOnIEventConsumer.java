/*
 * A consumer for which each event, its value ignored, makes the owning hub view model reload its
 * sections through loadSections.
 */
package app.hub;

import io.reactivex.rxjava3.functions.Consumer;

public final class ReloadOnIEventConsumer<T> implements Consumer {
    public final PublicationsHubViewModel owner;

    public ReloadOnIEventConsumer(PublicationsHubViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object serviceChangedEvent) {
        owner.loadSections();
    }
}
