/*
 * Loads the paged home feed. loadFromNetwork and loadPrevious go through loadFeed, which chooses
 * between the on-disk cache, a resume from the stored home-feed token, and a fresh request via
 * fetchFeed. Paging state lives in firstToken, lastToken and endReached; FeedResponseHandler
 * updates them from each response and resetState clears them. notifyProgress writes item JSON into
 * one of two cache files, and loadFromCache replays cached data through HomeFeedCacheLoader.
 */
package app.homefeed;

import android.content.Context;

import app.catalog.HomefeedApi;
import app.catalog.ResponseMapper;
import app.core.NetworkUtils;
import app.di2.MainComponent;
import app.di2.ServiceLocator;
import feed.FeedItem;
import streams.StreamUtils;
import articlepreview.ArticlePreviewLayoutManager;
import app.tasks2.ServiceHelper;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.operators.observable.ObservableOnErrorReturn;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;

public class HomeFeedProvider extends AbstractFeedProvider {
    /**
     * Set by FeedResponseHandler after an empty or failed next-page load, and cleared by
     * resetState.
     */
    public boolean endReached;
    public String firstToken;
    public String lastToken;
    public HomeFeedSection headerSection;
    public HomeFeedSection middleSection;
    public HomeFeedSection footerSection;
    /**
     * Read only by hasMore, and only while offline.
     */
    public boolean cachedOnly;
    /**
     * Passed with each request; FeedResponseHandler sets it to null after a successful page
     * response.
     */
    public String feedType;
    public ArticlePreviewLayoutManager layoutManager;

    public HomeFeedProvider(String type) {
        super(ServiceHelper.getService());
        this.feedType = type;
        this.layoutManager = ServiceLocator.getInstance().rootComponent.layoutManagerProvider.get();
    }

    // mode 1 appends the new items after the cached ones, any other mode puts them in front
    public void writeCache(JsonArray items, int mode, int cacheType) throws IOException {
        String filename;
        // cacheType 0 selects the home feed file, and every other value selects the
        // related-stories file.
        if (cacheType == 0) {
            filename = "homefeed_cache";
        } else {
            filename = "related_stories_cache";
        }
        FileInputStream is = null;
        // A failed open is taken to mean there is no cache yet, so the file is written with only
        // the new items.
        try {
            // Check if cache exists
            is = ServiceLocator.getInstance().applicationContext.openFileInput(filename);
        } catch (Exception e) {
        }
        JsonArray result = new JsonArray();
        if (is != null) {
            StringBuilder strData = StreamUtils.read(is);
            JsonArray cache = new JsonParser().parse(strData.toString()).getAsJsonArray();

            // Example: a cache of [a, b] and items [c] give [a, b, c] for mode 1 and [c, a, b] for
            // any other mode.
            if (mode == 1) {
                cache.addAll(items);
                result.addAll(cache);
            } else {
                result = new JsonArray();
                result.addAll(items);
                result.addAll(cache);
            }
        } else {
            result.addAll(items);
        }

        // The whole merged array replaces the file contents, and the file is opened in private
        // mode.
        FileOutputStream outputStream = ServiceLocator.getInstance().applicationContext.openFileOutput(filename, Context.MODE_PRIVATE);
        try {
            outputStream.write(result.toString().getBytes());
        } finally {
            outputStream.close();
        }
    }

    public Observable<List<FeedItem>> loadFeed(int mode, String token, boolean checkVersion) {
        // While offline, the feed is served only from the cache, whatever the mode.
        if (!NetworkUtils.isNetworkConnected()) {
            return loadFromCache(mode);
        }

        // On an empty feed, a stored token lets the provider try to resume. The request uses that
        // token and a count of 0 instead of fetchFeed's 20. An error is replaced by the value from
        // ResponseMapper.NULL_ON_ERROR instead of ending the stream, so TokenFallbackMapper
        // decides between the cache and a fresh fetch.
        if (items.isEmpty()) {
            String lastToken = ServiceLocator.getInstance().getGeneralInfoProvider().preferences.getString("last_home_feed_token", null);

            if (lastToken != null) {
                return HomefeedApi.getHomefeedItems(mode, lastToken, feedType, 0, checkVersion)
                    .observeOn(Schedulers.computation())
                    .onErrorReturn(ResponseMapper.NULL_ON_ERROR)
                    .flatMapObservable(new TokenFallbackMapper(this, mode, checkVersion, lastToken, token));
            }
        }

        return fetchFeed(mode, token, checkVersion);
    }

    public final Observable<List<FeedItem>> fetchFeed(int mode, String token, boolean checkVersion) {
        // The request is resubscribed up to three times on error before the response is handled on
        // the computation scheduler.
        Observable request = HomefeedApi.getHomefeedItems(mode, token, feedType, 20, checkVersion)
                    .retry(3L)
                    .observeOn(Schedulers.computation())
                    .flatMapObservable(new FeedResponseHandler(this, mode, 0));
        // Any error left after the retries, including one thrown by the response handler, becomes
        // the kind 1 result: a list with only a progress item.
        FeedResponseHandler errorHandler = new FeedResponseHandler(this, mode, 1);
        return new ObservableOnErrorReturn<>(request, errorHandler);
    }

    public final Observable<List<FeedItem>> loadFromCache(int mode) {
        HomeFeedCacheLoader loader = HomeFeedCacheLoader.INSTANCE;
        // The cache is read on subscription and handled as kind 2, which also merges related
        // stories.
        return new SingleFromCallable<>(loader)
            .observeOn(Schedulers.computation())
            .flatMapObservable(new FeedResponseHandler(this, mode, 2));
    }

    @Override
    public Observable<List<FeedItem>> loadFromNetwork() {
        // Loads the page after lastToken with mode 1, so FeedResponseHandler advances lastToken
        // from the response.
        return loadFeed(1, lastToken, false);
    }

    @Override
    public HashMap<String, String> getExtraParams() {
        return new HomeFeedQueryParams(this);
    }

    @Override
    public boolean hasMore() {
        // This parses as (offline && cachedOnly) || endReached.
        return !NetworkUtils.isNetworkConnected() && cachedOnly || endReached;
    }

    @Override
    public Observable<List<FeedItem>> resolveMissingArticles(List<FeedItem> items) {
        // The base class result is mapped further by ItemListMapper together with the original
        // items.
        return super.resolveMissingArticles(items)
            .flatMap(new ItemListMapper(this, items));
    }

    @Override
    public void notifyProgress(JsonArray items, int mode, int cacheType) {
        try {
            // A write failure is printed and dropped, so the feed keeps loading without the cache
            // update.
            writeCache(items, mode, cacheType);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resetState() {
        // This override leaves cachedOnly and feedType as they are.
        endReached = false;
        firstToken = null;
        lastToken = null;
        middleSection = null;
        headerSection = null;
        footerSection = null;
    }

    @Override
    public Observable<List<FeedItem>> loadPrevious() {
        // Loads the items before firstToken with mode -1, which lets FeedResponseHandler replace
        // firstToken from the response.
        return loadFeed(-1, firstToken, false);
    }

    @Override
    public String getFeedName() {
        return "topnews";
    }
}
