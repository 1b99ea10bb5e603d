/*
 * Turns a JSON reply into a CommentThread tied to this mapper's service. Plain fields are looked
 * up by lower-case member name. Each comment object becomes an ArticleVotes, which is attached to
 * the thread and indexed together with all its nested replies. The count is then set from that
 * index.
 */
package com.evsanor.pressreader.android.core.net;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Locale;
import java.util.Map;

import io.reactivex.rxjava3.functions.Function;
import qi.ArticleVotes;
import qi.CommentThread;

/**
 * Reads an article's comment thread as the service sends it (articlecomments/GetArticleThread):
 * the thread's ids and subject, and its comments with their replies. Member names are matched in
 * any case. Every comment and reply is listed by its id; the top-level ones are the roots.
 */
public final class CommentThreadMapper implements Function<JsonElement, CommentThread> {
    public final Service service;

    public CommentThreadMapper(Service service) {
        this.service = service;
    }

    @Override
    public CommentThread apply(JsonElement json) {
        // The service is set before any checks, so a null or non-object reply still yields an
        // empty thread rather than an error.
        CommentThread thread = new CommentThread();
        thread.service = service;
        if (json == null || !json.isJsonObject()) {
            return thread;
        }
        JsonObject object = json.getAsJsonObject();
        thread.threadId = string(object, "threadid");
        thread.articleId = string(object, "articleid");
        thread.issueId = string(object, "issueid");
        thread.publicationId = string(object, "publicationid");
        thread.subject = string(object, "subject");
        thread.userId = string(object, "userid");
        JsonElement comments = member(object, "comments");
        if (comments != null && comments.isJsonArray()) {
            // Array entries that are not objects are skipped.
            for (JsonElement element : (JsonArray) comments) {
                if (element.isJsonObject()) {
                    ArticleVotes comment = new ArticleVotes(element.getAsJsonObject());
                    add(thread, comment);
                    thread.attach(comment);
                }
            }
        }
        // The count includes replies at every depth, so one comment with two replies gives 3.
        // Entries that share a key replace each other, so the count can be lower than the number
        // of comments received.
        thread.count = thread.items.size();
        return thread;
    }

    static void add(CommentThread thread, ArticleVotes comment) {
        // A comment without a server id is keyed by its offline id as text; for example, offlineId
        // 7 gives the key "7".
        String key = comment.commentId != null ? comment.commentId : String.valueOf(comment.offlineId);
        thread.items.put(key, comment);
        for (ArticleVotes reply : comment.replies) {
            add(thread, reply);
        }
    }

    /**
     * Scans the members in order and lower-cases only the member's key, so the name passed in must
     * already be lower case. When two keys differ only in case, the first one wins.
     */
    static JsonElement member(JsonObject object, String name) {
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            if (entry.getKey().toLowerCase(Locale.US).equals(name)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * Objects, arrays and JSON null give null, while numbers and booleans come back as their text.
     */
    static String string(JsonObject object, String name) {
        JsonElement value = member(object, name);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }
}
