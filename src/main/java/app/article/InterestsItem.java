package app.article;

import java.util.List;

import app.publication.Interest;
import feed.FeedItem;

/**
 * The feed's carousel of interests the reader can follow. Rows of type 25.
 */
public class InterestsItem implements FeedItem {

    public final List<Interest> interests;

    public InterestsItem(List<Interest> interests) {
        this.interests = interests;
    }

    @Override
    public int getViewType() {
        return 25;
    }

    @Override
    public long getItemId() {
        return -25L;
    }

    @Override
    public String getSubtitle() {
        return null;
    }
}
