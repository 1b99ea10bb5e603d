package locator;

/**
 * Content component, built by AppInitializer from the module config, the API module and the core module.
 */
public abstract class ContentComponent {
    /**
     * Set once by AppInitializer; null before that.
     */
    public static ContentComponent instance;
}
