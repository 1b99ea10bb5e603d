package locator;

/**
 * Data component, built by AppInitializer from the storage, core, database and API modules and the module config.
 */
public abstract class DataComponent {
    /**
     * Set once by AppInitializer; null before that.
     */
    public static DataComponent instance;
}
