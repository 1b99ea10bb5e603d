/*
 * Wraps a Service's collection endpoints in RxJava types. Each method builds a ServiceRequest with
 * a relative path and an optional JSON body, then returns that request's Single, or a Completable
 * wrapped around it. Article membership goes to v1/articles/{id}/collections/: PUT for a non-empty
 * set, DELETE for an empty one. Collection records use collections/ or collections/{id}/, and a
 * user's collections come from user/{id}/collections. List reads pass the response through an
 * items mapper and recover from errors with a fallback mapper instead of failing.
 */
package app.catalog;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import io.reactivex.rxjava3.internal.operators.completable.CompletableFromSingle;
import app.handlers.DispatchRunnable;

import java.net.URLEncoder;
import java.util.Set;

import app.analytics.CatalogRequests;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.Completable;

public class ArticleCollectionApi {


    public static Completable updateArticleCollections(Service service, String articleId, Set<String> collectionIds) {
        Completable observable;

        // An empty set is routed to fetchArticleCollections, which sends DELETE and then runs the
        // dispatch step; a non-empty set is sent as a PUT body.
        if (collectionIds.isEmpty()) {
            observable = fetchArticleCollections(service, articleId);
        } else {
            ServiceRequest serviceRequest = new ServiceRequest(service, String.format("v1/articles/%s/collections/", articleId));
            serviceRequest.setBody(buildCollectionsBody(collectionIds));
            Single<JsonElement> element = serviceRequest.put();
            // CompletableFromSingle completes when the Single succeeds, discards its value and
            // passes errors on.
            observable = new CompletableFromSingle<>(element);
        }

        return observable;
    }

    public static Single<JsonElement> createCollection(Service service, String collectionName, boolean isPublic) {
        ServiceRequest serviceRequest = new ServiceRequest(service, "collections/");
        JsonObject params = new JsonObject();
        params.addProperty("name", collectionName);
        params.addProperty("isPublic", isPublic);
        serviceRequest.setBody(params);
        return serviceRequest.post();
    }


    public static Completable fetchArticleCollections(Service service, String articleId) {
        ServiceRequest serviceRequest = new ServiceRequest(service, String.format("v1/articles/%s/collections/", articleId));
        Single<JsonElement> observable = serviceRequest.delete();

        // The DispatchRunnable for this article runs only after the DELETE succeeds.
        return new CompletableFromSingle<JsonElement>(observable).doOnComplete(new DispatchRunnable(articleId));
    }

    public static Single<JsonElement> getCollection(Service service, String collectionId) {
        ServiceRequest serviceRequest = new ServiceRequest(service, String.format("collections/%s/", collectionId));
        // Sends a DELETE to collections/{id}/.
        return serviceRequest.delete();
    }

    public static Single<JsonElement> updateCollection(Service service, String collectionId, String collectionName, boolean isPublic) {
        ServiceRequest serviceRequest = new ServiceRequest(service, String.format("collections/%s/", collectionId));
        JsonObject params = new JsonObject();
        params.addProperty("name", collectionName);
        params.addProperty("isPublic", isPublic);
        serviceRequest.setBody(params);
        return serviceRequest.put();
    }

    public static Single<JsonElement> getCollections(Service service) {
        return CatalogRequests.fetchCatalog(service, "collections/")
                .map(ItemsExtractor.INSTANCE)
                .onErrorReturn(VoteMapper.EMPTY_ARRAY);
    }

    /** The public collections of a profile, as getUserCollections. */
    public static Single<JsonElement> getCollections(Service service, String profileId, boolean useCache) {
        return getUserCollections(service, profileId, useCache);
    }

    public static Single<JsonElement> getUserCollections(Service service, String userId, boolean useCache) {
        // The user id is URL-encoded so that reserved characters stay inside a single path
        // segment.
        String endpoint = "user/" + URLEncoder.encode(userId) + "/collections";
        ServiceRequest serviceRequest = new ServiceRequest(service, endpoint);
        // useCache is set only on the request object; how the cache is applied depends on
        // ServiceRequest.
        serviceRequest.useCache = useCache;
        return serviceRequest.get().map(FallbackMapper.ITEMS).onErrorReturn(AccountRefOrEmptyMapper.emptyArrayMapper);
    }

    public static JsonObject buildCollectionsBody(Set<String> collectionIds) {
        JsonObject body = new JsonObject();
        // A null or empty set gives {"collections":[]}. Otherwise {"a","b"} gives
        // {"collections":[{"id":"a"},{"id":"b"}]} in the set's iteration order.
        if (collectionIds == null || collectionIds.size() <= 0) {
            body.add("collections", new JsonArray());
        } else {
            JsonArray values = new JsonArray();
            for (String collectionId : collectionIds) {
                JsonObject jobj = new JsonObject();
                jobj.addProperty("id", collectionId);
                values.add(jobj);
            }
            body.add("collections", values);
        }
        return body;
    }
}
