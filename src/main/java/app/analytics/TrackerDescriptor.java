/*
 * Describes one analytics tracker. `type` selects the URL tracker in TrackerSession, `id` and
 * `version` drive profile loading, `trackerID` fills {trackerId}, and `config` maps event names to
 * URL patterns. Parser builds an instance from JSON, accepting either capitalised or lower-case
 * keys. The @Expose marks matter only to a Gson instance set to exclude fields without them.
 */
package app.analytics;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.annotations.Expose;

import java.util.HashMap;

import account.payment.JsonUtils;

public final class TrackerDescriptor {
    @Expose
    public int type;
    @Expose
    public String id;
    @Expose
    public String trackerID;
    @Expose
    public long version;
    @Expose
    public EventConfig config;

    /**
     * Returns null when there is no config or the name is not mapped, for example
     * "pageview.preview" on a tracker that never declared it.
     */
    public String getEventPattern(String name) {
        if (config == null || !config.events.containsKey(name)) {
            return null;
        }

        return config.events.get(name);
    }

    public static final class EventConfig {
        @Expose
        public HashMap<String, String> events = new HashMap<>();
    }

    public static final class Parser {

        public static TrackerDescriptor parse(JsonElement element) {
            TrackerDescriptor descriptor = new TrackerDescriptor();

            JsonObject trackerObject = element.getAsJsonObject();

            descriptor.type = JsonUtils.getInt(trackerObject, 0, -1, "type", "Type", "trackerType");
            descriptor.id = JsonUtils.getString(trackerObject, null, "id", "Id");
            descriptor.trackerID = JsonUtils.getString(trackerObject, null, "trackerId", "TrackerId");

            // first key with a value other than -1 wins, otherwise 0
            long version = 0L;
            for (String key : new String[]{"version", "Version"}) {
                JsonElement value = JsonUtils.getElement(trackerObject, key);
                long candidate = value != null ? value.getAsLong() : -1L;
                if (candidate != -1L) {
                    version = candidate;
                    break;
                }
            }
            descriptor.version = version;

            JsonElement config = JsonUtils.getAnyElement(trackerObject, "Config", "config");

            if (config != null) {
                JsonObject obj = config.getAsJsonObject();

                // The lower-case "events" array is used first. "Events" is read only when the
                // lower-case key is absent or not an array. Each form reads its name and pattern
                // keys in the same casing.
                if (obj.has("events") && obj.get("events").isJsonArray()) {
                    JsonArray events = obj.getAsJsonArray("events");
                    descriptor.config = new EventConfig();

                    for (JsonElement event : events) {
                        JsonObject eventObject = event.getAsJsonObject();
                        // A later event with the same name overwrites an earlier one. An entry
                        // missing its name or pattern makes get return null, and the chained
                        // getAsString then throws.
                        descriptor.config.events.put(eventObject.get("name").getAsString(),
                                eventObject.get("pattern").getAsString());
                    }
                } else if (obj.has("Events") && obj.get("Events").isJsonArray()) {
                    JsonArray events = obj.getAsJsonArray("Events");
                    descriptor.config = new EventConfig();

                    for (JsonElement event : events) {
                        JsonObject eventObject = event.getAsJsonObject();
                        descriptor.config.events.put(eventObject.get("Name").getAsString(),
                                eventObject.get("Pattern").getAsString());
                    }
                }
            }

            // When neither events array is present, config stays null and getEventPattern returns
            // null for every name.
            return descriptor;
        }
    }
}
