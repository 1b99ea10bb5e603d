/*
 * Pages through the latest-news endpoint with a continuation token. Each request sends lastToken
 * and a limit of 18. LatestPageMapper stores the next token and sets endReached when a page comes
 * back null or empty. resetState clears both for a fresh start.
 */
package app.homefeed;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import feed.FeedItem;
import requests.RequestCache;

import java.util.List;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Observable;

public final class LatestNewsFeed extends BaseHomeFeed {
    public final RequestCache pageLimiter = new RequestCache(5);

    public boolean endReached;

    public String lastToken = "";

    public LatestNewsFeed(Service service) {
        super(service);
    }

    @Override
    public Observable<List<FeedItem>> loadFromNetwork() {
        Service service = mService;
        String token = lastToken;
        ServiceRequest request = new ServiceRequest(service, "v1/publications/feed/latest-news");
        // A null token is sent as an empty value, the same as the initial and reset value "".
        request.uriBuilder.appendQueryParameter("token", token == null ? "" : token);
        request.uriBuilder.appendQueryParameter("limit", "18");
        String articleFields = String.valueOf(3439);
        request.uriBuilder.appendQueryParameter("articleFields", articleFields != null ? articleFields : "");

        // The request is retried up to 3 times on error, and the response is then parsed on the
        // computation scheduler.
        return request.execute()
                .retry(3L)
                .observeOn(Schedulers.computation())
                .flatMapObservable(new LatestPageMapper<>(this));
    }

    @Override
    public boolean hasMore() {
        return endReached;
    }

    @Override
    public void resetState() {
        endReached = false;
        lastToken = "";
    }

    @Override
    public String getFeedName() {
        return "bookmarks";
    }
}
