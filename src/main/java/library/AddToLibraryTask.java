package library;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.google.gson.JsonElement;

import app.catalog.ArticleCollectionApi;
import app.handlers.DispatchRunnable;
import app.hotspot.HotspotTask;
import app.reading2.Article;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Single;

/**
 * Puts an article into the user's library (the saved articles) of a service, or takes it out.
 * Adding is tracked and sent (HotspotTask); the collections of the response replace the article's
 * and an event tells the screens (ResultConsumer). Taking it out empties the article's collections
 * once the service has done it and tells the screens too (DispatchRunnable).
 */
public class AddToLibraryTask {

    /** The service's side of the library. */
    public static class LibraryRepository {
        /** Adds the article with this id; the answer lists the article's collections under "collections". */
        public Single<JsonElement> addItem(Service service, String articleId) {
            return new ServiceRequest(service, String.format("v1/articles/%s/collections/", articleId)).post();
        }
    }

    public final Service service;
    public final Article article;
    /** The article, as the item the library gains. */
    public final Article item;
    /** The article, as the one whose collections change. */
    public final Article collection;
    public final LibraryRepository libraryRepository = new LibraryRepository();

    public AddToLibraryTask(Service service, Article article) {
        this.service = service;
        this.article = article;
        this.item = article;
        this.collection = article;
    }

    /** Adds the article to the library. */
    public void add() {
        new HotspotTask(this).run();
    }

    /** Takes the article out of every collection of the library. */
    public Completable remove() {
        return ArticleCollectionApi.fetchArticleCollections(service, article.getId()).doOnComplete(new DispatchRunnable(this));
    }
}
