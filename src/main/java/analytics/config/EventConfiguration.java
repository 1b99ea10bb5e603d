/*
 * Holds one event's on/off flag, read by Gson from the JSON key isEnabled, with equality, hashing
 * and text output based on that single flag.
 */
package analytics.config;

import com.google.gson.annotations.SerializedName;

public final class EventConfiguration {
    @SerializedName("isEnabled")
    private boolean enabled;

    public final boolean getEnabled() {
        return this.enabled;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof EventConfiguration) {
                EventConfiguration that = (EventConfiguration) other;
                if (this.enabled == that.enabled) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        boolean enabled = this.enabled;
        // Yields 1 for true and 0 for false, so two objects that are equal by the flag get the
        // same hash code.
        return enabled ? 1 : (enabled ? 1 : 0);
    }

    @Override
    public String toString() {
        return "EventConfiguration(enabled=" + this.enabled + ")";
    }
}
