package votes;

/**
 * New counts of an article, as the service reported them after a vote: articleId names the
 * article, counts the three values the article's holder updates it with, in order.
 */
public final class VotesUpdate {
    public final String articleId;
    public final int[] counts;

    public VotesUpdate(String articleId, int[] counts) {
        this.articleId = articleId;
        this.counts = counts;
    }
}
