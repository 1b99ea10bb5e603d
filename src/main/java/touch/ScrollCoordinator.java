package touch;

/**
 * Follows the scroll position of a content view and updates the views around it.
 */
public abstract class ScrollCoordinator {

    /** The content is scrolled to scrollY pixels from its top. */
    public abstract void onScroll(int scrollY);
}
