package com.evsanor.pressreader.android.core.net;

import android.net.Uri;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonElement;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromSingle;

/**
 * Sends the social actions taken offline: comments, votes, reports and article views. payload is
 * the action's parameters as stored offline (JSON text).
 */
public final class SocialApi {

    private SocialApi() {
    }

    /**
     * Creates a comment stored offline. Empty values are left out of the form, like nulls in
     * CommentApi.sendComment; attachments is the comma-separated list of file ids.
     */
    public static Single<JsonElement> createComment(Service service, String method, String issueId, String parentCommentId,
            String articleId, String subject, String text, String opinionText, String opinionId, String attachments) {
        StringBuilder fileIds = new StringBuilder();
        if (attachments != null && !attachments.isEmpty()) {
            for (String fileId : attachments.split(",")) {
                fileIds.append("&fileIds=").append(Uri.encode(fileId));
            }
        }
        if (subject != null && !subject.isEmpty()) {
            fileIds.append("&subject=").append(Uri.encode(subject));
        }
        return CommentApi.sendComment(service, method.isEmpty() ? "PostComment" : method, null, orNull(parentCommentId),
                articleId, orNull(issueId), text == null ? "" : text, orNull(opinionText), orNull(opinionId), fileIds.toString());
    }

    /** Casts a vote stored offline on the comment targetId. */
    public static Single<JsonElement> submitVote(Service service, String targetId, String payload, int vote) {
        return VoteApi.vote(service, null, targetId, vote);
    }

    /** Reports the comment targetId; report is the reason code stored with the action. */
    public static Completable submitReport(Service service, String targetId, String payload, int report) {
        ServiceRequest request = new ServiceRequest(service, "articlecomments/Report");
        request.body = "commentId=" + Uri.encode(targetId) + "&reason=" + report;
        request.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
        return new CompletableFromSingle<>(request.post());
    }

    /** Records a view of the article read offline. */
    public static Single<JsonElement> viewArticle(Service service, String issueId, String articleId, String payload) {
        ServiceRequest request = new ServiceRequest(service, "articles/View");
        request.body = "issueId=" + Uri.encode(issueId) + "&articleId=" + Uri.encode(articleId);
        request.contentType = "application/x-www-form-urlencoded; charset=UTF-8";
        return request.post();
    }

    private static String orNull(String value) {
        return value == null || value.isEmpty() ? null : value;
    }
}
