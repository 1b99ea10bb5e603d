/*
 * Talks to the homefeed endpoints: a paged item request, a preload cached for fifteen minutes, and
 * registration of a homefeed token. The item and token calls return RxJava sources that use
 * ServiceHelper's service. getPreloadedHomefeed blocks the calling thread and shares a cache
 * guarded by LOCK.
 */
package app.catalog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import java.util.Date;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromSingle;
import app.tasks2.ServiceHelper;

public class HomefeedApi {

    /** The shared instance; the feeds name the API through it. */
    public static final HomefeedApi INSTANCE = new HomefeedApi();

    /**
     * Serializes every preload cache check and fetch, so concurrent callers wait instead of each
     * sending its own preload request.
     */
    public static final Object LOCK = new Object();

    public static Single<JsonElement> getHomefeedItems(
            int numberOfArticles,
            String token,
            String excludedArticles,
            int lastUpdate,
            boolean desc
    ) {
        final ServiceRequest request = new ServiceRequest(
                ServiceHelper.getService(),
                "v1/homefeed/items"
        );
        // Parameters go out under other names: numberOfArticles as direction, lastUpdate as limit,
        // desc as include ("true" or "false") and excludedArticles as injectArticleId.
        String numberOfArticlesText = String.valueOf(numberOfArticles);
        String tokenText = token;
        String lastUpdateText = String.valueOf(lastUpdate);
        String descText = Boolean.toString(desc);
        String excludedArticlesText = excludedArticles;
        String articleFieldsText = Integer.toString(3439);
        request.uriBuilder.appendQueryParameter(
                "direction",
                numberOfArticlesText != null ? numberOfArticlesText : ""
        );
        // A null token or excludedArticles is sent as an empty value rather than dropped.
        request.uriBuilder.appendQueryParameter(
                "token",
                tokenText != null ? tokenText : ""
        );
        request.uriBuilder.appendQueryParameter(
                "limit",
                lastUpdateText != null ? lastUpdateText : ""
        );
        request.uriBuilder.appendQueryParameter(
                "include",
                descText != null ? descText : ""
        );
        request.uriBuilder.appendQueryParameter(
                "injectArticleId",
                excludedArticlesText != null ? excludedArticlesText : ""
        );
        request.uriBuilder.appendQueryParameter(
                "articleFields",
                articleFieldsText != null ? articleFieldsText : ""
        );
        return request.get();
    }

    /**
     * Returns null for a null or local server or when the fetch fails; otherwise it blocks until
     * the JSON arrives, so callers need a thread that may block.
     */
    public static JsonElement getPreloadedHomefeed(
            final boolean refresh,
            Service aServer
    ) {
        JsonElement result = null;

        if (aServer != null && !aServer.isLocal) {
            ServiceRequest request = new ServiceRequest(aServer, "preload");
            String cacheKey;
            // The cache key is the request URL, with the body's hash code appended when a body is
            // set.
            if (request.body == null) {
                cacheKey = request.getUrl();
            } else {
                cacheKey = request.getUrl() + request.body.hashCode();
            }
            String key = cacheKey;

            if (key != null) {
                synchronized (LOCK) {
                    // With refresh true the cache is not read, so a successful fetch overwrites
                    // the cached entry.
                    if (!refresh) {
                        result = (JsonElement) ObjectPool.cache.get(key);
                    }

                    if (result == null) {
                        try {
                            // The network call runs while LOCK is held, so a slow response delays
                            // every other preload caller.
                            Object process = request.get().blockingGet();
                            result = (JsonElement) process;
                        } catch (Throwable ignore) {
                            // Default value if not available.
                        }

                        if (result != null) {
                            // The second argument is a timestamp 15 × 60000 = 900000 ms past now;
                            // failed fetches are never cached.
                            ObjectPool.cache.put(key, (new Date()).getTime() + 15 * 60000L, result);
                        }
                    }
                }
            }
        }

        return result;
    }

    public static Completable registerToken(String token) {
        JsonObject body = new JsonObject();
        // The token is sent as a JSON body {"token": ...}, and the Completable ignores the
        // response content.
        body.addProperty("token", token);
        ServiceRequest request = new ServiceRequest(ServiceHelper.getService(), "v1/homefeed/token");
        request.setBody(body);
        Single response = request.post();
        Completable result = new CompletableFromSingle(response);
        return result;
    }
}
