package publications.hub;

/**
 * A parent controller that receives the filters its child listing screens open
 * ({@link ListingController.FilterCallback}).
 */
public interface AudioFocusCallback extends ListingController.FilterCallback {
}
