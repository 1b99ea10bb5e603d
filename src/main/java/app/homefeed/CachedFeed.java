/*
 * Wraps another home feed with an offline cache in SQLite. Online, it delegates loading to the
 * wrapped provider. The progress hook it installs on that provider writes each delivered JSON page
 * into the "articles" table under cacheFileName. Offline, it reads those rows back through
 * CacheReader and has the provider turn them into feed items. Service, name and reset calls pass
 * through to the provider, and removing a story deletes its cached row in the background.
 */
package app.homefeed;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.data.newspaper.ArticleStore;
import app.di2.ServiceLocator;
import app.reading2.Article;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.DatabaseHelper;
import com.evsanor.pressreader.android.core.Service;
import feed.FeedItem;
import account.payment.JsonUtils;
import app.core.NetworkUtils;
import parsing.ArticleParser;

import java.io.IOException;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.jvm.functions.Function3;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;

public final class CachedFeed<T extends BaseHomeFeed> extends BaseHomeFeed {
    /**
     * Collection id under which this feed's rows are written, read and deleted.
     */
    public final String cacheFileName;

    /**
     * Set by CacheLoadedConsumer after a successful offline read; hasMore consults it only while
     * the network is down.
     */
    public boolean cacheLoaded;

    public final T provider;
    /** The same feed, under the name the article screen reads it by. */
    public final T contentProvider;

    /**
     * Built on the shared DatabaseHelper from ServiceLocator in the constructor.
     */
    public final ArticleStore cacheStore;

    @Override
    public final void setService(Service service) {
        mService = service;
        this.provider.setService(service);
    }

    @Override
    public final String getFeedName() {
        String feedName = this.provider.getFeedName();
        return feedName;
    }

    @Override
    public final boolean hasMore() {
        // Evaluates as (offline and cacheLoaded) or provider.hasMore(), so offline with a loaded
        // cache it returns true whatever the provider says.
        return !NetworkUtils.isNetworkConnected() && cacheLoaded || this.provider.hasMore();
    }

    @Override
    public final void notifyProgress(JsonArray json, int feedIndex, int total) {
        try {
            if (false) {
                throw (IOException) null;
            }
            // Reached through the provider's onProgress hook set in the constructor, so each page
            // is saved as it arrives.
            saveToDatabase(json);
        } catch (IOException e) {
            e.printStackTrace();
        }

    }

    @Override
    public final void resetState() {
        this.provider.resetState();
    }


    @Override
    public final boolean removeStory(Article article) {

        // The delete runs on the io scheduler; this method returns true at once without waiting
        // for the delete or its outcome.
        Callable task = new Callable() {
            @Override
            public Object call() {
                ArticleStore store = cacheStore;
                String collection = cacheFileName;
                String articleId;

               if(article != null) {
                   articleId = article.getArticleId();
               }
               else
               {
                  articleId =null;
               }

                // A null article throws NullPointerException here, inside the background callable,
                // not in removeStory itself.
                Objects.requireNonNull(articleId);
                SQLiteDatabase database = store.databaseHelper.getDatabase();
                if (database != null) {
                    try {
                        // Only the row matching both the article id and this feed's collection is
                        // removed.
                        database.delete("articles", "article_id=? AND collection_id=?", new String[]{articleId, collection});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return kotlin.Unit.INSTANCE;
            }
        };
        SingleFromCallable operation = new SingleFromCallable<>(task);
        operation.subscribeOn(Schedulers.io()).subscribe();
        return true;
    }

    /**
     * Rows are written in one transaction that is marked successful after the loop; endTransaction
     * in the finally block commits it, or rolls it back if that mark was not reached.
     */
    public final void saveToDatabase(JsonArray items) {
        ArticleStore store = this.cacheStore;
        String collectionId = cacheFileName;
        Objects.requireNonNull(items);
        SQLiteDatabase database = store.databaseHelper.getDatabase();
        database.beginTransaction();
        try {
            for (JsonElement element : items) {
                // A failure parsing or inserting one element skips just that element and moves on.
                try {
                    Article article = ArticleParser.parse(JsonUtils.findObject(element, "Data", "data"));
                    // For example, with elements tagged, tagged, untagged, tagged, only the first
                    // two rows are written.
                    if (!article.tagNames.isEmpty()) {
                        ContentValues values = new ContentValues();
                        values.put("article_id", article.getId());
                        values.put("collection_id", collectionId);
                        values.put("article_json", element.toString());
                        database.insertOrThrow("articles", null, values);
                        continue;
                    }
                } catch (Throwable e) {
                    continue;
                }
                // stops at the first article without tags
                break;
            }
            database.setTransactionSuccessful();
            return;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            database.endTransaction();
        }
    }

    @Override
    public final Observable<List<FeedItem>> loadFromNetwork() {
        Observable<List<FeedItem>> data;
        if (!NetworkUtils.isNetworkConnected()) {
            // offline: serve the articles cached for this feed
            T wrapped = this.provider;
            CacheReader reader = new CacheReader<>(this);
            SingleFromCallable source = new SingleFromCallable<>(reader);
            // The provider's toFeedItems converts the cached JsonArray; success marks cacheLoaded,
            // and any error becomes an empty list instead of failing the stream.
            data = wrapped.toFeedItems(source)
                    .doOnSuccess(new CacheLoadedConsumer<>(this))
                    .onErrorReturn(EmptyOnError.INSTANCE).toObservable();
        } else {
            data = this.provider.loadFromNetwork();
        }

        return data;
    }


    public CachedFeed(T provider, String cacheFileName) {
        // The wrapper shares the provider's service.
        super(provider.mService);
        this.provider = provider;
        this.contentProvider = provider;
        this.cacheFileName = cacheFileName;
        ServiceLocator serviceLocator = ServiceLocator.getInstance();
        DatabaseHelper databaseHelper = serviceLocator.databaseHelper;
        this.cacheStore = new ArticleStore(databaseHelper);
        // Overwrites any onProgress hook already on the provider so its pages reach this cache;
        // the three untyped arguments are cast to the JSON page and two integers.
        provider.onProgress = new Function3() {
            @Override
            public Object invoke(Object o, Object o2, Object o3) {
                JsonArray array = (JsonArray) o;
                Integer integer = (Integer) o2;
                Integer integer3 = (Integer) o3;
                notifyProgress(array, integer, integer3);
                return kotlin.Unit.INSTANCE;
            }
        };
    }

}
