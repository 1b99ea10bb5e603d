package app.breadcrumbs;

/**
 * Stand-in for Crashlytics' breadcrumb handler, only used as a type.
 */
public interface EventHandler {
}
