package app.hub;

/**
 * Reloads the hub sections on every event; the event is ignored.
 */
public final class ReloadOnIEventConsumer<T> implements yl.e_2 {
    public final PublicationsHubViewModel owner;

    public ReloadOnIEventConsumer(PublicationsHubViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object serviceChangedEvent) {
        owner.loadSections();
    }
}
