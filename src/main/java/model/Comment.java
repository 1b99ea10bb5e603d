package model;

/**
 * A comment as the comments list shows it: its ids and its vote counts. The counts are what the
 * list shows; a vote result sets them before the row is drawn again.
 */
public class Comment {
    public String id;
    public String articleId;
    public int likeCount;
    public int dislikeCount;
    /** The reader's own vote: 1 like, -1 dislike, 0 none. */
    public int userVote;
}
