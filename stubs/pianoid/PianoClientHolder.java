package pianoid;

/**
 * Stand-in for the Piano ID SDK's holder of its one client; null until the app sets it up.
 */
public final class PianoClientHolder {

    public static PianoClient client;

    private PianoClientHolder() {
    }
}
