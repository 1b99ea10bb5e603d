package app.homefeed;

import com.evsanor.pressreader.android.core.Service;

import app.feeditems.FeedItem;

import java.util.List;

/**
 * Base for feeds that can also page backwards through loadPrevious.
 */
public abstract class AbstractFeedProvider extends BaseHomeFeed {
    public AbstractFeedProvider(Service service) {
        super(service);
    }

    public abstract vl.p_2<List<FeedItem>> loadPrevious();
}
