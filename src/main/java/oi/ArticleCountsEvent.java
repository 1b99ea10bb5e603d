package oi;

/**
 * Posted when a vote on an article changed its counts while offline: the article and its counts
 * (the vote, likes and dislikes, in that order).
 */
public final class ArticleCountsEvent {
    public final String articleId;
    public final int[] counts;

    public ArticleCountsEvent(String articleId, int[] counts) {
        this.articleId = articleId;
        this.counts = counts;
    }
}
