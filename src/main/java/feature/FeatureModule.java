package feature;

/**
 * Feature bindings module, made fresh for the feature component.
 */
public final class FeatureModule {
}
