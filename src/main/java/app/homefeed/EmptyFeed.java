/*
 * A feed that loads nothing: each load emits one empty list, and because hasMore is true,
 * isCompleted is true too and doNextRequest never asks for a page.
 */
package app.homefeed;

import feed.FeedItem;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust;

public final class EmptyFeed extends BaseHomeFeed {
    /** An empty feed of the default service, for screens opened without a feed. */
    public static EmptyFeed create() {
        // Built on the service that ServiceHelper.getService() returns, with no items.
        return new EmptyFeed(app.tasks2.ServiceHelper.getService());
    }

    public EmptyFeed(Service service) {
        super(service);
    }

    @Override
    public Observable<List<FeedItem>> loadFromNetwork() {
        return new ObservableJust<>(new ArrayList<>());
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
