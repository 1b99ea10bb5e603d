package app.hub;

/**
 * Reloads the hub sections on every event; the event is ignored.
 */
public final class ReloadOnZEventConsumer<T> implements yl.e_2 {
    public final PublicationsHubViewModel owner;

    public ReloadOnZEventConsumer(PublicationsHubViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object archiveEvent) {
        owner.loadSections();
    }
}
