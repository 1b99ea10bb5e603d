package app.votes.model;

import app.sync.records.VoteRequest;

/**
 * A vote taken back offline (vote 0) on a comment, sent with the next sync like any stored vote;
 * params also carry the text given with it.
 */
public class VoteSubmission extends VoteRequest {

    public VoteSubmission(String articleId, String commentId, String text) {
        super(articleId, commentId, 0);
        params.addProperty("text", text);
    }
}
