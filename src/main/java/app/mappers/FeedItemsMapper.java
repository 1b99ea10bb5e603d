package app.mappers;

import app.homefeed.BaseHomeFeed;
import io.reactivex.rxjava3.functions.Function;

/**
 * Last step of a feed load: adds the articles of the loaded items to the feed's stories (after the
 * stories held when append is set, else before them) and passes the items on; the feed mapping of
 * app.library.sync.MappingFunction.
 */
public final class FeedItemsMapper implements Function<Object, Object> {

    public final app.library.sync.MappingFunction mapping;

    public FeedItemsMapper(BaseHomeFeed feed, boolean append) {
        this.mapping = new app.library.sync.MappingFunction(feed, append);
    }

    @Override
    public Object apply(Object items) {
        return mapping.apply(items);
    }
}
