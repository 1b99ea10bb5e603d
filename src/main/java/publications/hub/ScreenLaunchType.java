package publications.hub;

/**
 * How a page opened from a view is presented.
 */
public abstract class ScreenLaunchType {

    /** Pushed onto the active (main content) router, in front of the current screen. */
    public static final class ForwardPresentation extends ScreenLaunchType {
    }
}
