package app.hub;

/**
 * Reloads the hub sections on every event; the event is ignored.
 */
public final class ReloadOnKEventConsumer<T> implements yl.e_2 {
    public final PublicationsHubViewModel owner;

    public ReloadOnKEventConsumer(PublicationsHubViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object serviceConnectedEvent) {
        owner.loadSections();
    }
}
