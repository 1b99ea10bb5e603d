package app.reading.model;

import com.google.gson.JsonObject;

/**
 * One item read in a session: which article, the part of it shown (from and to, as fractions of
 * its length) at which zoom, whether it was read online, its languages and the kind of source, and
 * the time spent on it.
 */
public class ReadingEntry {
    public String articleId;
    public float from;
    public float to;
    public float zoom;
    public boolean online;
    public String language;
    public String sourceLanguage;
    public String sourceType;
    public String startTime;
    public String elapsed;
    public long activeMillis;

    public void setup(String articleId, float from, float to, float zoom, boolean online, String language,
            String sourceLanguage, String sourceType) {
        this.articleId = articleId;
        this.from = from;
        this.to = to;
        this.zoom = zoom;
        this.online = online;
        this.language = language;
        this.sourceLanguage = sourceLanguage;
        this.sourceType = sourceType;
    }

    public JsonObject toJson() {
        JsonObject json = new JsonObject();
        json.addProperty("articleId", articleId);
        json.addProperty("from", from);
        json.addProperty("to", to);
        json.addProperty("zoom", zoom);
        json.addProperty("online", online);
        json.addProperty("language", language);
        json.addProperty("sourceLanguage", sourceLanguage);
        json.addProperty("sourceType", sourceType);
        json.addProperty("startTime", startTime);
        json.addProperty("elapsed", elapsed);
        json.addProperty("activeTime", activeMillis);
        return json;
    }
}
