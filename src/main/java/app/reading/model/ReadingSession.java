package app.reading.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * One reading session of a screen (name, such as "Articles" or "Radio", with its level): the
 * entries read, and when the session started and finished.
 */
public class ReadingSession implements Cloneable {
    public final String name;
    public final int level;
    public List<ReadingEntry> entries = new ArrayList<>();
    public String startTime;
    public String endTime;

    public ReadingSession(String name, int level) {
        this.name = name;
        this.level = level;
        this.startTime = now();
    }

    private static String now() {
        return timeOf(new Date().getTime());
    }

    /** The time in UTC as the service reads it: 0 gives "1970-01-01T00:00:00Z". */
    public static String timeOf(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(millis);
    }

    /** Only a session with entries is worth sending. */
    public boolean isSendable() {
        return !entries.isEmpty();
    }

    /** Marks the session finished now. */
    public void finish() {
        endTime = now();
    }

    /** The session with the given entries, as the reading map service takes it. */
    public JsonObject toJson(JsonArray entriesJson) {
        JsonObject json = new JsonObject();
        json.addProperty("name", name);
        json.addProperty("level", level);
        json.addProperty("startTime", startTime);
        json.addProperty("endTime", endTime);
        json.add("entries", entriesJson);
        return json;
    }

    /** A copy with its own list of the same entries. */
    @Override
    public ReadingSession clone() {
        try {
            ReadingSession copy = (ReadingSession) super.clone();
            copy.entries = new ArrayList<>(entries);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
