package app.ui.links;

/**
 * The clock ServiceLocator keeps for the app. Nothing reads time from it yet.
 */
public final class Clock {
}
