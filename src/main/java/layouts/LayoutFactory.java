package layouts;

import app.homefeed2.ArticleViewHolderFactory;
import app.homefeed2.BookmarksViewHolderFactory;
import app.homefeed2.FeedViewHolderFactory;

/**
 * Picks the view holders of a list of saved articles: the compact bookmark cards, or the feed's
 * article cards with the shared bookmark binder.
 */
public final class LayoutFactory {

    private LayoutFactory() {
    }

    public static FeedViewHolderFactory create(boolean compact) {
        return compact ? new BookmarksViewHolderFactory() : new ArticleViewHolderFactory();
    }
}
