/*
 * Rx consumer that reloads the owner's sections on every event, whatever value the event carries.
 */
package app.hub;

import io.reactivex.rxjava3.functions.Consumer;

public final class ReloadConsumer<T> implements Consumer {
    public final PublicationsHubViewModel owner;

    public ReloadConsumer(final PublicationsHubViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object event) {
        this.owner.loadSections();
    }
}
