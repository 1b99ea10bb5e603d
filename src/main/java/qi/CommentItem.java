package qi;

import model.Comment;

/**
 * One row of a comments list: a comment of the thread and how deep it sits under the top-level
 * comment (0 for a top-level one). The row keeps its own copy of the ids and vote counts; after a
 * vote, sync() writes the counts back to the comment.
 */
public class CommentItem extends Comment {
    public final ArticleVotes votes;
    public final int level;

    public CommentItem(ArticleVotes votes, int level) {
        this.votes = votes;
        this.level = level;
        this.id = votes.commentId != null ? votes.commentId : votes.offlineId != null ? String.valueOf(votes.offlineId) : null;
        this.articleId = votes.articleId;
        this.likeCount = votes.likes;
        this.dislikeCount = votes.dislikes;
        this.userVote = votes.userVote;
    }

    /** Writes the row's vote counts back to the comment of the thread. */
    public void sync() {
        votes.likes = likeCount;
        votes.dislikes = dislikeCount;
        votes.userVote = userVote;
    }
}
