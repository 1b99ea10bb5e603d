package article;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

/**
 * A file attached to a comment, as the service describes it after upload; key case is ignored.
 */
public class ArticleAttachment {
    /** Largest side, in pixels, that an attachment preview is loaded at. */
    public static final int MAX_DIMENSION = 600;

    public String id;
    public String url;
    public int width;
    public int height;

    public ArticleAttachment(JsonObject json) {
        for (Map.Entry<String, JsonElement> e : json.entrySet()) {
            JsonElement v = e.getValue();
            if (v == null || !v.isJsonPrimitive()) {
                continue;
            }
            switch (e.getKey().toLowerCase(Locale.US)) {
                case "id":
                case "fileid":
                    id = v.getAsString();
                    break;
                case "url":
                    url = v.getAsString();
                    break;
                case "width":
                    width = v.getAsInt();
                    break;
                case "height":
                    height = v.getAsInt();
                    break;
                default:
                    break;
            }
        }
    }
}
