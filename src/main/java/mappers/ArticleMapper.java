package mappers;

import com.google.gson.JsonObject;

import feed.ArticleItem;
import feed.FeedItem;
import parsing.ArticleParser;

/**
 * Maps an article of a search answer, as the service sends it, to the feed item the search's
 * results list: an ArticleItem of the article ArticleParser reads.
 */
public final class ArticleMapper {
    /** The kind of feed the articles are read for, as the caller gives it (6: the search's results). */
    public final int feedKind;

    public ArticleMapper(int feedKind) {
        this.feedKind = feedKind;
    }

    /** The article's feed item (fromSearch: from the v2 search's answer); the article reads the same either way. */
    public FeedItem map(JsonObject json, boolean fromSearch) {
        return new ArticleItem(ArticleParser.parse(json));
    }
}
