package feeditems;

import feed.FeedItem;

/**
 * The recommended-articles card; its status says how far the reader got in choosing interests,
 * which picks the card's text and button. Rows of type 14.
 */
public class RecommendedModel implements FeedItem {

    public enum Status {
        NotCompleted,
        Completed,
        Canceled
    }

    public Status status;

    public RecommendedModel(Status status) {
        this.status = status;
    }

    @Override
    public int getViewType() {
        return 14;
    }

    @Override
    public long getItemId() {
        return -14L;
    }

    @Override
    public String getSubtitle() {
        return null;
    }
}
