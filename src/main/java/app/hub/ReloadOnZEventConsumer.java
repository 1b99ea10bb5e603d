/*
 * A consumer that discards each event's value and reloads the sections of the owning hub view
 * model through loadSections.
 */
package app.hub;

import io.reactivex.rxjava3.functions.Consumer;

public final class ReloadOnZEventConsumer<T> implements Consumer {
    public final PublicationsHubViewModel owner;

    public ReloadOnZEventConsumer(PublicationsHubViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object archiveEvent) {
        owner.loadSections();
    }
}
