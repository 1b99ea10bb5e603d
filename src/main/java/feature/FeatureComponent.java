package feature;

/**
 * Feature component, built by AppInitializer from the feature module and the core module.
 */
public abstract class FeatureComponent {
    /**
     * Set once by AppInitializer; null before that.
     */
    public static FeatureComponent instance;
}
