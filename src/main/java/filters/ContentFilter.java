package filters;

import android.view.ViewGroup;

import app.homefeed2.FeedViewHolderFactory;
import app.homefeed2.ParallaxCardViewHolder;
import layouts.LayoutFactory;

/**
 * The view holder factory that ServiceLocator keeps for the news feeds: NewsFeedAdapter builds its
 * rows through it, one holder per view type, as the news feeds' article factory does (its title
 * row, type 1, is a SectionHeaderViewHolder, which NewsFeedAdapter titles).
 */
public class ContentFilter extends FeedViewHolderFactory {
    private final FeedViewHolderFactory rows = LayoutFactory.create(false);

    @Override
    public ParallaxCardViewHolder createViewHolder(ViewGroup parent, int viewType) {
        return rows.createViewHolder(parent, viewType);
    }
}
