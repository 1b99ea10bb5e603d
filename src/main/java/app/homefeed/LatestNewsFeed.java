package app.homefeed;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import feeditems.FeedItem;
import requests.RequestCache;

import java.util.List;

public final class LatestNewsFeed extends BaseHomeFeed {
    /**
     * Not read anywhere in this class.
     */
    public final RequestCache pageLimiter = new RequestCache(5);

    public boolean endReached;

    /**
     * An empty token requests the first page. LatestPageMapper replaces it with each page's
     * lastToken.
     */
    public String lastToken = "";

    public LatestNewsFeed(Service service) {
        super(service);
    }

    @Override
    public vl.p_2<List<FeedItem>> loadFromNetwork() {
        Service service = mService;
        String token = lastToken;
        ServiceRequest request = new ServiceRequest(service, "v1/publications/feed/latest-news");
        request.uriBuilder.appendQueryParameter("token", token == null ? "" : token);
        request.uriBuilder.appendQueryParameter("limit", "18");
        String articleFields = String.valueOf(3439);
        request.uriBuilder.appendQueryParameter("articleFields", articleFields != null ? articleFields : "");

        return request.execute()
                .s(3L)
                .p(rm.a_2.b)
                .m(new LatestPageMapper<>(this));
    }

    @Override
    public boolean hasMore() {
        return endReached;
    }

    @Override
    public void resetState() {
        // Both fields must be cleared together, or a reset feed would resume mid-list or report
        // its old end state.
        endReached = false;
        lastToken = "";
    }

    @Override
    public String getFeedName() {
        return "bookmarks";
    }
}
