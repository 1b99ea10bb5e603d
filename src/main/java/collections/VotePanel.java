package collections;

/**
 * The like and dislike counts shown for an article: the counts it starts from (used when the
 * service's answer leaves one out) and the vote actions the reader takes on it.
 */
public class VotePanel {
    public int defaultLike;
    public int defaultHate;

    public VotePanel(int defaultLike, int defaultHate) {
        this.defaultLike = defaultLike;
        this.defaultHate = defaultHate;
    }

    /** A vote the reader cast on the panel's article: 1 likes it, -1 dislikes it, 0 takes it back. */
    public static class VoteAction {
        public final VotePanel panel;
        public final int vote;

        public VoteAction(VotePanel panel, int vote) {
            this.panel = panel;
            this.vote = vote;
        }
    }
}
