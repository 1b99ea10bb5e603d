package app.sync.records;

import com.google.gson.JsonObject;

/**
 * A vote on a comment (group 1): targetId is the comment voted on; params hold the article and
 * the vote, 1 for a like and anything else for a dislike.
 */
public class VoteRequest extends VoteRecord {
    public final String targetId;

    public VoteRequest(String articleId, String targetId, int vote) {
        super(1, targetId, params(articleId, vote));
        this.targetId = targetId;
    }

    /** A vote on the article itself (OfflineCounterUpdater): the article is its own target. */
    public VoteRequest(String articleId, int vote) {
        this(articleId, articleId, vote);
    }

    /** The vote stored: 1 for a like, anything else for a dislike. */
    public int getVote() {
        return params.has("vote") ? params.get("vote").getAsInt() : 0;
    }

    /** A vote read back from offline_actions. */
    public VoteRequest(String targetId, JsonObject params) {
        super(1, targetId, params);
        this.targetId = targetId;
    }

    static JsonObject params(String articleId, int vote) {
        JsonObject params = new JsonObject();
        params.addProperty("article_id", articleId);
        params.addProperty("vote", vote);
        return params;
    }
}
