package app.sync.records;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Set;

/**
 * The collections an article was put in offline (group 5). params hold two comma-separated id
 * lists: collections the service knows by id, and offline_collections made offline that only
 * have an offline id yet.
 */
public class ArticleCollectionRecord extends VoteRecord {
    public final String articleId;

    public ArticleCollectionRecord(String articleId, Set<Collection> collections) {
        super(5, articleId, new JsonObject());
        this.articleId = articleId;
        StringBuilder known = new StringBuilder();
        StringBuilder offline = new StringBuilder();
        for (Collection collection : collections) {
            if (collection.id != null) {
                append(known, collection.id);
            } else if (collection.offlineId != null) {
                append(offline, String.valueOf(collection.offlineId));
            }
        }
        params.addProperty("collections", known.toString());
        params.addProperty("offline_collections", offline.toString());
    }

    /** A record read back from offline_actions. */
    public ArticleCollectionRecord(String articleId, JsonObject params) {
        super(5, articleId, params);
        this.articleId = articleId;
        for (String name : new String[]{"collections", "offline_collections"}) {
            JsonElement value = this.params.get(name);
            if (value == null || !value.isJsonPrimitive()) {
                this.params.addProperty(name, "");
            }
        }
    }

    static void append(StringBuilder list, String id) {
        if (list.length() > 0) {
            list.append(',');
        }
        list.append(id);
    }
}
