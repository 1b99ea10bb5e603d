package events;

/**
 * Events of the reading settings.
 */
public final class EventTypes {

    private EventTypes() {
    }

    /** Posted after the text scale was changed and saved. */
    public static final class TextScaleChanged {
    }
}
