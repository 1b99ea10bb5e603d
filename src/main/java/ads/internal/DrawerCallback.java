package ads.internal;

/**
 * What a drawer of the page view tells once it has opened (DrawerStateListener holds it).
 */
public interface DrawerCallback {
}
