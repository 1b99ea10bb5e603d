/*
 * On every event, whatever its value, this consumer reloads the owning hub view model's sections
 * by calling loadSections.
 */
package app.hub;

import io.reactivex.rxjava3.functions.Consumer;

public final class ReloadOnKEventConsumer<T> implements Consumer {
    public final PublicationsHubViewModel owner;

    public ReloadOnKEventConsumer(PublicationsHubViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object serviceConnectedEvent) {
        owner.loadSections();
    }
}
