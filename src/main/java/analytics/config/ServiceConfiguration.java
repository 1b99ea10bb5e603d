/*
 * Holds one service's analytics settings as read by Gson: a default flag and per-event settings
 * keyed by string. Equality and hashing cover both fields, and either may be null.
 */
package analytics.config;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Objects;

public final class ServiceConfiguration {
    @SerializedName("defaultEnabled")
    private Boolean defaultEnabled;
    @SerializedName("events")
    private HashMap<String, EventConfiguration> events;

    public final Boolean getDefaultEnabled() {
        return this.defaultEnabled;
    }

    public final HashMap<String, EventConfiguration> getEvents() {
        return this.events;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ServiceConfiguration) {
                ServiceConfiguration that = (ServiceConfiguration) other;
                if (Objects.equals(this.defaultEnabled, that.defaultEnabled) && Objects.equals(this.events, that.events)) {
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
        // Combines the two fields with the usual 31 multiplier and uses 0 for null fields. For
        // example, defaultEnabled true (hash 1231) with no events gives 1231 * 31 = 38161.
        int result = this.defaultEnabled != null ? this.defaultEnabled.hashCode() : 0;
        return result * 31 + (this.events != null ? this.events.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "ServiceConfiguration(defaultEnabled=" + this.defaultEnabled + ", events=" + this.events + ")";
    }
}
