/*
 * Extends BaseHomeFeed with an abstract loadPrevious, which returns the feed items that come
 * before those already loaded.
 */
package app.homefeed;

import com.evsanor.pressreader.android.core.Service;

import feed.FeedItem;

import java.util.List;
import io.reactivex.rxjava3.core.Observable;

public abstract class AbstractFeedProvider extends BaseHomeFeed {
    public AbstractFeedProvider(Service service) {
        super(service);
    }

    public abstract Observable<List<FeedItem>> loadPrevious();
}
