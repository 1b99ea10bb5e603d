package app.collections.ui;

import comments.CommentsAdapter;
import qi.ArticleVotes;
import qi.CommentItem;

/**
 * Actions the reader takes on a comment of a thread.
 */
public final class CommentActions {

    private CommentActions() {
    }

    /**
     * A vote on a comment that the reader confirms in a dialog: type 1 likes it, -1 dislikes it and
     * 0 takes the reader's vote back. vote is the comment of the thread the row shows.
     */
    public static class VoteAction extends CommentsAdapter.VoteAction {
        public final ArticleVotes vote;

        public VoteAction(CommentItem comment, int type) {
            super(comment, type);
            this.vote = comment.votes;
        }
    }
}
