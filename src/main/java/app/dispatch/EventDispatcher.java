package app.dispatch;

/**
 * Dispatches events to its handlers; the callers use it and EventHandler only as types.
 */
public class EventDispatcher {
    public interface EventHandler {
    }
}
