package app.ads.adapter;

/**
 * Marks a runtime object of the ad layer.
 */
public interface BaseAdRuntime {
}
