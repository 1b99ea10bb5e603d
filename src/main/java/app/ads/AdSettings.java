package app.ads;

/**
 * Settings that hold for every promotional message the app shows.
 */
public final class AdSettings {

    /** While set, no promotional notification (such as a hotspot's) is posted. */
    public static volatile boolean suppressNotifications;

    private AdSettings() {
    }
}
