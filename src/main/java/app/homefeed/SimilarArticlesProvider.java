/*
 * Pages through the articles similar to one article. loadFromNetwork requests that article's
 * similars endpoint with a page size of 20 and the current offset, and SimilarArticlesMapper turns
 * the response into feed items. getSimilarStoriesLabel formats the heading text from the article's
 * similar count.
 */
package app.homefeed;

import app.analytics.SimilarArticlesMapper;
import app.di2.ServiceLocator;
import feed.FeedItem;
import app.reading2.Article;
import app.tasks2.ServiceHelper;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import java.util.List;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Observable;

public class SimilarArticlesProvider extends TokenFeed implements Cloneable {

    public Article article;
    /**
     * Read each time a request is built, and sent as the offset query parameter.
     */
    public int offset;

    public SimilarArticlesProvider(Article article) {
        super(ServiceHelper.getService());
        this.article = article;
    }

    @Override
    public Observable<List<FeedItem>> loadFromNetwork() {
        Service service = this.service;
        int offset = this.offset;
        String articleId = article.getArticleId();
        // Example: article id 42 with offset 20 requests articles/42/similars?limit=20&offset=20.
        String path = String.format("articles/%s/similars", articleId);
        ServiceRequest request = new ServiceRequest(service, path);
        String limit = String.valueOf(20);
        request.uriBuilder.appendQueryParameter("limit", limit == null ? "" : limit);
        String offsetParam = String.valueOf(offset);
        request.uriBuilder.appendQueryParameter("offset", offsetParam != null ? offsetParam : "");
        // The request is resubscribed up to three times on error, then mapped on the computation
        // scheduler, and the Single is exposed as an Observable.
        return request.get()
                .retry(3L)
                .observeOn(Schedulers.computation())
                .flatMap(new SimilarArticlesMapper(this))
                .toObservable();
    }

    @Override
    public String getFeedName() {
        return "profile";
    }

    public String getSimilarStoriesLabel() {
        return ServiceLocator.getInstance().applicationContext
                .getString(com.thanthi.dtnext.dtnextapplication.R.string.similar_stories, article.similarCount);
    }
}
