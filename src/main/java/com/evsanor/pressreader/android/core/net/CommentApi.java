/*
 * Builds a URL-encoded form from a comment's fields and posts it to the service under
 * "articlecomments/" plus the given command name, giving the service's JSON reply as a Single.
 */
package com.evsanor.pressreader.android.core.net;

import android.net.Uri;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;

import io.reactivex.rxjava3.core.Single;

/**
 * Comment commands of the service ("PostComment", "EditComment").
 */
public final class CommentApi {

    /**
     * Posts the comment form. Parameters given as null are left out; fileIds is appended as it
     * comes ("&fileIds=5&fileIds=9", or "").
     */
    public static Single<JsonElement> sendComment(Service service, String command, String threadId, String commentId,
            String articleId, String issueId, String text, String opinionText, String opinionId, String fileIds) {
        // The text field always comes first, so every field added after it starts with '&'.
        StringBuilder body = new StringBuilder("text=").append(Uri.encode(text));
        append(body, "threadId", threadId);
        append(body, "commentId", commentId);
        append(body, "articleId", articleId);
        append(body, "issueId", issueId);
        append(body, "opinionText", opinionText);
        append(body, "opinionId", opinionId);
        // fileIds is neither encoded nor prefixed here, so the caller must pass it already
        // encoded, with its own leading '&'.
        body.append(fileIds);
        ServiceRequest request = new ServiceRequest(service, "articlecomments/" + command);
        request.body = body.toString();
        request.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
        return request.post();
    }

    /**
     * Adds one name=value pair, encoding the value; for example "issueId" with "a b" adds
     * "&issueId=a%20b".
     */
    private static void append(StringBuilder body, String name, String value) {
        if (value != null) {
            body.append('&').append(name).append('=').append(Uri.encode(value));
        }
    }
}
