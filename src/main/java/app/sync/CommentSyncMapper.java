package app.sync;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.sync.records.CommentRecord;
import io.reactivex.rxjava3.functions.Function;
import votes.VoteStore;

/**
 * Combines the responses of the create requests of the comments made offline (in the order of
 * newComments): each created comment keeps the service's id as remote_id, and the existing
 * comments that answer one of them get that id as parent_comment_id. Returns the offline ids
 * mapped to the service's ids.
 */
public final class CommentSyncMapper implements Function<Object[], Map<Long, String>> {
    public final VoteStore store;
    public final List<CommentRecord> newComments;
    public final List<CommentRecord> existingComments;

    public CommentSyncMapper(VoteStore store, List newComments, List existingComments) {
        this.store = store;
        this.newComments = newComments;
        this.existingComments = existingComments;
    }

    @Override
    public Map<Long, String> apply(Object[] responses) {
        Map<Long, String> remoteIds = new HashMap<>();
        for (int i = 0; i < responses.length && i < newComments.size(); i++) {
            String remoteId = idOf((JsonElement) responses[i]);
            if (remoteId == null) {
                continue;
            }
            CommentRecord record = newComments.get(i);
            record.params.addProperty("remote_id", remoteId);
            si.VoteStore.update(record.source, record, record.id);
            remoteIds.put(record.id, remoteId);
        }
        for (CommentRecord record : existingComments) {
            String parent = remoteIds.get(record.getParentId());
            if (parent != null) {
                record.params.addProperty("parent_comment_id", parent);
                si.VoteStore.update(record.source, record, record.id);
            }
        }
        return remoteIds;
    }

    static String idOf(JsonElement response) {
        if (response == null || !response.isJsonObject()) {
            return null;
        }
        JsonObject object = response.getAsJsonObject();
        for (String key : new String[]{"commentId", "id"}) {
            JsonElement value = object.get(key);
            if (value != null && value.isJsonPrimitive()) {
                return value.getAsString();
            }
        }
        return null;
    }
}
