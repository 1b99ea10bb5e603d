package settings;

/**
 * Settings component, built by AppInitializer from the core module.
 */
public abstract class SettingsComponent {
    /**
     * Set once by AppInitializer; null before that.
     */
    public static SettingsComponent instance;
}
