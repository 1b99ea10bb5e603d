package app.homefeed;

import app.feeditems.FeedItem;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;

/**
 * Never touches the network. Loading always yields an empty list, the feed name is empty, and
 * reset keeps no state.
 */
public final class EmptyFeed extends BaseHomeFeed {
    public EmptyFeed(Service service) {
        super(service);
    }

    @Override
    public vl.p_2<List<FeedItem>> loadFromNetwork() {
        return new hm.v_2<>(new ArrayList<>());
    }

    @Override
    public boolean hasMore() {
        return true;
    }

    @Override
    public void resetState() {
    }

    @Override
    public String getFeedName() {
        return "";
    }
}
