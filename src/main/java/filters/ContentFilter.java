package filters;

import app.homefeed2.FeedViewHolderFactory;

/**
 * The view holder factory that ServiceLocator keeps for the news feeds: NewsFeedAdapter builds its
 * rows through it, one holder per view type, as FeedViewHolderFactory does.
 */
public class ContentFilter extends FeedViewHolderFactory {
}
