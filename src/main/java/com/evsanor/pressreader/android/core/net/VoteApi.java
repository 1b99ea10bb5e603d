/*
 * Builds a form-encoded vote and posts it to the service's articlecomments/Vote path through
 * ServiceRequest, returning the Single that makes the call when subscribed.
 */
package com.evsanor.pressreader.android.core.net;

import android.net.Uri;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;

import io.reactivex.rxjava3.core.Single;

/**
 * Votes on comments ("articlecomments/Vote").
 */
public final class VoteApi {

    private VoteApi() {
    }

    /** Casts the reader's vote on a comment: 1 like, -1 dislike, 0 takes the vote back. */
    public static Single<JsonElement> vote(Service service, String articleId, String commentId, int vote) {
        // Null ids are left out: vote 1 with commentId "c7" and no article gives
        // "vote=1&commentId=c7".
        StringBuilder body = new StringBuilder("vote=").append(vote);
        if (articleId != null) {
            body.append("&articleId=").append(Uri.encode(articleId));
        }
        if (commentId != null) {
            body.append("&commentId=").append(Uri.encode(commentId));
        }
        ServiceRequest request = new ServiceRequest(service, "articlecomments/Vote");
        request.body = body.toString();
        // Needed because ServiceRequest defaults to a JSON content type, while this body is
        // form-encoded.
        request.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
        return request.post();
    }
}
