package app.votes;

/**
 * An offline action kept under an article: the library's vote count reads the article it is on.
 * The comments group of offline_actions (CommentRecord) is one.
 */
public interface ArticleVote {
    String getArticleId();
}
