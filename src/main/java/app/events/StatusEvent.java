package app.events;

/**
 * Posted when the onboarding status changes; value is the status number as the service sends it.
 */
public final class StatusEvent {

    public final int value;

    public StatusEvent(int value) {
        this.value = value;
    }
}
