package app.articleview;

/**
 * A screen that handles the back button itself; true when it consumed the press.
 */
public interface BackHandler {
    boolean handleBack();
}
