/*
 * Caches a user's article collections as JSON files in app-private storage and decides per call
 * whether data comes from the network or from those files. Online calls go to ArticleCollectionApi
 * and write their results to the cache through the callback classes. Offline calls read the files,
 * or fall back to an empty array or a queued offline action. The constructor refetches collections
 * and rewrites collections_cache whenever an active service's account changes.
 */
package mi;

import android.content.Context;
import app.catalog.ArticleCollectionApi;
import app.catalog.TaskCallable;

import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import events.AccountChangedEvent;
import app.core.NetworkUtils;
import app.events.FetchTask;
import app.reading2.Article;
import bus.EventBus;
import app.di2.ServiceLocator;
import app.sync.records.ArticleCollectionRecord;
import app.sync.records.VoteRecord;
import ui.VoteQueries;
import streams.StreamUtils;
import account.payment.JsonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Set;
import io.reactivex.rxjava3.internal.operators.single.SingleJust;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.functions.BiConsumer;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.single.SingleDoAfterSuccess;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromSingle;
import io.reactivex.rxjava3.internal.operators.flowable.FlowableFilter;

public class CollectionCacheManager {
    public CollectionCacheManager() {
        // Events for inactive services are dropped before the switch to the io scheduler, and
        // CollectionsCacheLoader kind 0 starts a collections fetch for each remaining event.
        Flowable eventsOf = EventBus.instance.listen(AccountChangedEvent.class);
        CacheEntryFilter cacheEntryFilter = CacheEntryFilter.INSTANCE;
        new FlowableFilter<>(eventsOf, cacheEntryFilter).observeOn(Schedulers.io()).subscribe(new CollectionsCacheLoader(this, 0));
    }

    /**
     * Takes action_id from the first row VoteQueries returns and leaves it null when there is no
     * row or no such column; the rest of the work is deferred to a TaskCallable that runs on
     * subscription.
     */
    public final Single<Long> findActionId(Service service, VoteRecord voteRecord) {
        Cursor query = VoteQueries.query(service, voteRecord);
        Long l = null;
        if (query != null) {
            if (query.moveToFirst()) {
                int columnIndex = query.getColumnIndex("action_id");
                if (columnIndex >= 0) {
                    l = Long.valueOf(query.getLong(columnIndex));
                }
            }
            query.close();
        }
        return new SingleFromCallable<>(new TaskCallable(l, service, voteRecord));
    }

    /**
     * Tells whether a cache file exists and is younger than maxAge milliseconds, where 0 means it
     * never expires. An expired file is deleted, so later checks also report false. E.g. a file
     * modified at t=1000 with maxAge 500 is stale from t=1500 on.
     */
    public static boolean isCacheFresh(String fileName, long maxAge) {
        File file = ServiceLocator.getInstance().applicationContext.getFileStreamPath(fileName);
        if (!file.exists()) {
            return false;
        }
        if (maxAge != 0 && file.lastModified() + maxAge <= new Date().getTime()) {
            file.delete();
            return false;
        }
        return true;
    }

    public final Single<JsonElement> readCacheFile(String fileName) {
        // The file is read inside FetchTask when the Single is subscribed, not when this method is
        // called.
        return new SingleFromCallable<>(new FetchTask(fileName));
    }

    /**
     * Private mode replaces any earlier content. The bytes use the platform default
     * charset.
     */
    public final void writeCacheFile(JsonElement jsonElement, String fileName) throws IOException {
        FileOutputStream fileOutputStream = ServiceLocator.getInstance().applicationContext.openFileOutput(fileName, Context.MODE_PRIVATE);
        try {
            fileOutputStream.write(jsonElement.toString().getBytes());
        } finally {
            fileOutputStream.close();
        }
    }

    /**
     * Online, the article's collection ids are sent straight to the API. Offline, an
     * ArticleCollectionRecord goes through findActionId, and the Completable discards the
     * resulting id.
     */
    public Completable addToCollections(Service service, Article article, Set<Collection> set) {
        if (NetworkUtils.isNetworkConnected()) {
            return ArticleCollectionApi.updateArticleCollections(service, article.getPrimaryTitle(), Collection.getIds(set));
        }
        Single<Long> findActionId = findActionId(service, new ArticleCollectionRecord(article.getPrimaryTitle(), set));
        return new CompletableFromSingle<>(findActionId);
    }

    /**
     * Parses collections_cache, finds the entry matching the collection, lets bVar change it in
     * place and rewrites the file; the whole array is returned in either case.
     */
    public final JsonArray updateCachedCollection(Collection collection, BiConsumer<JsonArray, JsonElement> bVar) throws Exception {
        JsonParser jsonParser = new JsonParser();
        JsonArray asJsonArray = jsonParser.parse(StreamUtils.read(ServiceLocator.getInstance().applicationContext.openFileInput("collections_cache")).toString()).getAsJsonArray();
        // A collection without a server id is matched by offline_id, which then must be non-null;
        // otherwise it is matched by id. The first match wins.
        boolean isEmpty = TextUtils.isEmpty(collection.id);
        JsonElement jsonElement = null;
        for (int i = 0; i < asJsonArray.size(); i++) {
            JsonElement jsonElement2 = asJsonArray.get(i);
            if (isEmpty) {
                if (collection.offlineId.longValue() == JsonUtils.getLong(jsonElement2.getAsJsonObject(), "offline_id")) {
                    jsonElement = jsonElement2;
                    break;
                }
            } else if (collection.id.equals(JsonUtils.getString(jsonElement2.getAsJsonObject(), "id"))) {
                jsonElement = jsonElement2;
                break;
            }
        }
        // With no match, the file is not rewritten and the array comes back unchanged.
        if (jsonElement != null) {
            try {
                bVar.accept(asJsonArray, jsonElement);
            } catch (Exception | Error e) {
                throw e;
            } catch (Throwable t) {
                throw new Exception(t);
            }
            writeCacheFile(asJsonArray, "collections_cache");
        }
        return asJsonArray;
    }

    public Single<JsonElement> fetchArticleCollections(Service service, String str) {
        return new ServiceRequest(service, String.format("v1/articles/%s/collections/", new Object[]{str})).get();
    }

    /** A profile's collections, as fetchCollectionsTemporary. */
    public Single<JsonElement> fetchCollections(Service service, String profileId, long maxAge, boolean useCache) {
        return fetchCollectionsTemporary(service, profileId, maxAge, useCache);
    }

    /** The cached JSON of the named file, as readCacheFile. */
    public final Single<JsonElement> fetchFromLocalCache(String fileName) {
        return readCacheFile(fileName);
    }

    public Single<JsonElement> fetchCollectionsTemporary(Service service, String str, long j, boolean z) {
        // Each profile id gets its own file; e.g. profile abc uses
        // collections_temporary_cache_abc.
        String cacheFileName = "collections_temporary_cache_" + str;
        boolean z2 = true;
        // A zero max age turns the cache off completely: nothing is read here, and the callback's
        // flag is false, so nothing is written.
        if (j == 0) {
            z2 = false;
        }
        if (z2 && isCacheFresh(cacheFileName, j)) {
            return readCacheFile(cacheFileName);
        }
        // z is passed to getUserCollections unchanged; on success the callback writes the response
        // to the file only when caching is on.
        return ArticleCollectionApi.getUserCollections(service, str, z).doOnSuccess(new CollectionCacheCallback(this, z2, cacheFileName));
    }

    public Single<JsonElement> loadCollections(Service service) {
        if (NetworkUtils.isNetworkConnected()) {
            Single collections = ArticleCollectionApi.getCollections(service);
            CollectionsCacheWriter collectionsCacheWriter = new CollectionsCacheWriter(this, 0);
            // The cache file is written after the result has been delivered to the subscriber.
            return new SingleDoAfterSuccess<>(collections, collectionsCacheWriter);
        }
        // Offline, collections_cache never expires because max age 0 is passed; with no file at
        // all, an empty JSON array is returned.
        if (isCacheFresh("collections_cache", 0)) {
            return readCacheFile("collections_cache");
        }
        ArrayList arrayList = new ArrayList();
        JsonArray jsonArray = new JsonArray();
        jsonArray.addAll(JsonUtils.toJsonArray(arrayList));
        return new SingleJust<>(jsonArray);
    }
}
