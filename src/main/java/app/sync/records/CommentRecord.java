package app.sync.records;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import opinion.Opinion;
import qi.ArticleVotes;

/**
 * A comment written offline (group 4), on the article it is kept under. params hold what the
 * service's create call takes: method, issue_id, parent_comment_id, subject, text, opinion_text,
 * opinion_id and attachments (comma-separated); parent_id is the offline id of the comment it
 * answers, and remote_id the service's id once it was created.
 */
public class CommentRecord extends VoteRecord implements app.votes.ArticleVote {

    public CommentRecord(String method, String issueId, ArticleVotes parent, String articleId, String subject,
                         String text, Opinion opinion, ArrayList attachments) {
        super(4, articleId, new JsonObject());
        params.addProperty("method", method);
        params.addProperty("issue_id", issueId);
        params.addProperty("parent_comment_id", parent != null ? parent.commentId : null);
        params.addProperty("subject", subject);
        params.addProperty("text", text);
        params.addProperty("opinion_text", opinion != null ? opinion.text : null);
        params.addProperty("opinion_id", opinion != null ? String.valueOf(opinion.opinionId) : null);
        StringBuilder list = new StringBuilder();
        if (attachments != null) {
            for (Object attachment : attachments) {
                if (list.length() > 0) {
                    list.append(',');
                }
                list.append(attachment);
            }
        }
        params.addProperty("attachments", list.toString());
    }

    /** A comment read back from offline_actions. */
    public CommentRecord(String articleId, JsonObject params) {
        super(4, articleId, params);
    }

    public String getArticleId() {
        return item;
    }

    public String getText() {
        return string("text");
    }

    /** The service's id of the comment; -1 until the service created it. */
    public long getRemoteId() {
        return number("remote_id", -1L);
    }

    /** The offline id of the comment this one answers; 0 for none. */
    public long getParentId() {
        return number("parent_id", 0L);
    }

    String string(String name) {
        JsonElement value = params.get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    long number(String name, long absent) {
        JsonElement value = params.get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsLong() : absent;
    }
}
