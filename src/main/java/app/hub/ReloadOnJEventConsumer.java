package app.hub;

/**
 * Reloads the hub sections on every event; the event is ignored.
 */
public final class ReloadOnJEventConsumer<T> implements yl.e_2 {
    public final PublicationsHubViewModel owner;

    public ReloadOnJEventConsumer(PublicationsHubViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object serviceDisconnectedEvent) {
        owner.loadSections();
    }
}
