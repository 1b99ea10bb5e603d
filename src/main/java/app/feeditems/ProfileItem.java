package app.feeditems;

import app.social.FeedPage;
import feed.FeedItem;

/**
 * The header row of a social profile's feed, showing the profile of the page. Rows of type 3
 * (channel header).
 */
public class ProfileItem implements FeedItem {

    public final FeedPage page;

    public ProfileItem(FeedPage page) {
        this.page = page;
    }

    @Override
    public int getViewType() {
        return 3;
    }

    @Override
    public long getItemId() {
        return -3L;
    }

    @Override
    public String getSubtitle() {
        return page.user != null ? page.user.nickname : null;
    }
}
