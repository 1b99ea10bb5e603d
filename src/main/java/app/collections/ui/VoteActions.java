package app.collections.ui;

import qi.ArticleVotes;

/**
 * The reader's votes on comments.
 */
public final class VoteActions {

    private VoteActions() {
    }

    /** A vote on a comment: 1 likes it, any other value dislikes it. */
    public static class Vote {
        public final ArticleVotes votes;
        public final int value;

        public Vote(ArticleVotes votes, int value) {
            this.votes = votes;
            this.value = value;
        }
    }
}
