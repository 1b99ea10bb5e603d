package collections;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.google.gson.JsonElement;

import app.catalog.ArticleCollectionApi;
import app.reading2.Article;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Consumer;

import java.util.Collections;

/**
 * The reader's collections on a service, where no collection is picked by hand.
 */
public final class CollectionsApi {

    private CollectionsApi() {
    }

    /** Whether the service keeps collections for this device: it is switched on and activated. */
    public static boolean isAvailable(Service service) {
        return service != null && service.isAvailable();
    }

    /**
     * Saves the article to the reader's default collection (a POST naming no collection); onSaved
     * gets the service's answer.
     */
    public static Single<JsonElement> addArticle(Service service, Article article, Consumer<JsonElement> onSaved) {
        ServiceRequest request = new ServiceRequest(service, String.format("v1/articles/%s/collections/", article.getId()));
        request.setBody(ArticleCollectionApi.buildCollectionsBody(Collections.<String>emptySet()));
        return request.post().doOnSuccess(onSaved);
    }
}
