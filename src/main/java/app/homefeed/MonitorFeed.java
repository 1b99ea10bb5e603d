/*
 * Loads articles for one monitor from the TopNewsFeed/GetMonitorArticles endpoint in pages of 20.
 * Each request sends the monitor's id and the token inherited from TokenFeed. ResponseMapper,
 * given this feed, turns each response into feed items. Paging state and reset come from
 * TokenFeed.
 */
package app.homefeed;

import app.analytics.ResponseMapper;
import app.catalog.HomefeedApi;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import feed.FeedItem;
import monitors.Monitor;

import java.util.List;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Observable;

public class MonitorFeed extends TokenFeed {
    public Monitor user;

    public MonitorFeed(Service service, Monitor keywords) {
        super(service);
        this.user = keywords;
    }


    @Override
    public Observable<List<FeedItem>> loadFromNetwork() {
        Service service = this.mService;
        String token = this.token;
        long monitorId = user.id;
        Object api = HomefeedApi.INSTANCE;
        ServiceRequest request = new ServiceRequest(service, "TopNewsFeed/GetMonitorArticles");
        request.uriBuilder.appendQueryParameter("dir", "1");
        request.uriBuilder.appendQueryParameter("showSame", "true");
        String pageSize = String.valueOf(20);
        request.uriBuilder.appendQueryParameter("pageSize", pageSize == null ? "" : pageSize);
        String monitor = String.valueOf(monitorId);
        request.uriBuilder.appendQueryParameter("monitor", monitor == null ? "" : monitor);
        request.uriBuilder.appendQueryParameter("token", token == null ? "" : token);
        // Up to three retries on error, then the response is mapped on the computation scheduler.
        return request.execute().retry(3L).observeOn(Schedulers.computation()).flatMap(new ResponseMapper(this)).toObservable();
    }

    public String getUserName() {
        // String.valueOf turns a null name into the text "null" instead of throwing.
        return String.valueOf(user.name);
    }

    @Override
    public String getFeedName() {
        return "profile";
    }
}
