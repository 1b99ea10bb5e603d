package feeds;

import com.evsanor.pressreader.android.core.Service;

import java.util.ArrayList;
import java.util.List;

import app.homefeed.BaseHomeFeed;
import app.reading2.Article;
import app.reading2.ArticleSet;
import feed.ArticleItem;
import feed.FeedItem;
import io.reactivex.rxjava3.core.Observable;

/**
 * The text of one issue as a feed: the articles of its layout, in their order, in one page. The
 * layout is already loaded, so nothing is requested.
 */
public class IssueFeed extends BaseHomeFeed {
    public final ArticleSet layout;
    public boolean loaded;

    public IssueFeed(Service service, ArticleSet layout) {
        super(service);
        this.layout = layout;
    }

    @Override
    public Observable<List<FeedItem>> loadFromNetwork() {
        List<FeedItem> items = new ArrayList<>();
        if (!loaded && layout != null) {
            for (Article article : layout.getArticles()) {
                items.add(new ArticleItem(article));
                stories.add(article);
            }
        }
        loaded = true;
        return Observable.just(items);
    }

    @Override
    public String getFeedName() {
        return "issue";
    }

    /** Complete once its one page is loaded (hasMore answers isCompleted, as the adapter reads it). */
    @Override
    public boolean hasMore() {
        return loaded;
    }

    @Override
    public void resetState() {
        loaded = false;
        stories.clear();
    }
}
