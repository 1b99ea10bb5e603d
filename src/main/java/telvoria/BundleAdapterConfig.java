package telvoria;

/** How the bundles list (StoreAdapter) is set up: its title and who takes its rows' clicks. */
public final class BundleAdapterConfig {
    public final String title;
    public StoreAdapter.Listener clickListener;
    public final Events events = new Events();

    public BundleAdapterConfig(String title) {
        this.title = title;
    }

    /** Who the rows report to. */
    public static final class Events {
        public StoreAdapter.Listener clickListener;
    }
}
