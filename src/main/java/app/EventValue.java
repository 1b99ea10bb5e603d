package app;

import com.google.android.gms.internal.measurement.b_2;

/**
 * The event under evaluation, as a value a rule gets. An object has no number form.
 */
public final class EventValue implements Value {
    public final b_2 event;

    public EventValue(b_2 event) {
        this.event = event;
    }

    @Override
    public Double asDouble() {
        return Double.NaN;
    }
}
