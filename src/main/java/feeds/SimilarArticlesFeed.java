package feeds;

import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.List;

import app.homefeed.BaseHomeFeed;
import app.reading2.Article;
import app.tasks2.ServiceHelper;
import feed.FeedItem;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The articles similar to one article ("articles/{id}/similar"), in one page.
 */
public class SimilarArticlesFeed extends BaseHomeFeed {
    public final Article article;
    public boolean loaded;

    public SimilarArticlesFeed(Article article) {
        super(ServiceHelper.getService());
        this.article = article;
    }

    /** The title of the article the others are similar to. */
    public String getTitle() {
        return article.getShortTitle();
    }

    @Override
    public Observable<List<FeedItem>> loadFromNetwork() {
        loaded = true;
        ServiceRequest request = new ServiceRequest(service, "articles/" + article.getId() + "/similar");
        return toFeedItems(request.get()
                .observeOn(Schedulers.computation())
                .map(SimilarArticlesFeed::readArticles))
                .toObservable();
    }

    /** The similar articles: the reply's "Articles", or the reply itself when it is an array. */
    public static JsonArray readArticles(JsonElement reply) {
        if (reply.isJsonArray()) {
            return reply.getAsJsonArray();
        }
        return reply.getAsJsonObject().has("Articles") ? reply.getAsJsonObject().getAsJsonArray("Articles") : new JsonArray();
    }

    @Override
    public String getFeedName() {
        return "similar";
    }

    /** Complete once its one page is asked for (hasMore answers isCompleted, as the adapter reads it). */
    @Override
    public boolean hasMore() {
        return loaded;
    }

    @Override
    public void resetState() {
        loaded = false;
    }
}
