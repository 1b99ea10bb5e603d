package requests;

import app.parsing.FeedItemParser;

/**
 * The latest-news feed's name for the feed item parser, holding its limit of related stories per
 * article (5), as FeedResponseHandler's mapper holds one of 6.
 */
public class RequestCache extends FeedItemParser {

    public RequestCache(int relatedLimit) {
        super(relatedLimit);
    }
}
