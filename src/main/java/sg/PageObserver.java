package sg;

/**
 * Registered with a PageSliderController (its observers list) to follow the slider's pages.
 */
public interface PageObserver {
}
