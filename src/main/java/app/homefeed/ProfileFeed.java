/*
 * Social profile feed that can load pages from the network, from a cache file on disk, or from
 * pages pushed into a replay subject. The constructor resolves the profile id, asking the server
 * for the current profile when none is given and the device is online, and passes it through
 * ResultMapper to ResultConsumer. loadFromNetwork picks its source from useRemote and
 * connectivity, and FeedFetcher with FeedItemsMapper then advance lastToken and set complete.
 * notifyProgress appends each loaded JSON page to the cache file, which CachedProfileLoader reads
 * back when offline.
 */
package app.homefeed;

import android.content.Context;
import android.text.TextUtils;

import app.analytics.ResultMapper;
import app.catalog.SocialProfileApi;
import catalog.CatalogMapper;
import mi.CollectionCacheManager;
import mi.EmptyStateB;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.core.Service;
import app.core.NetworkUtils;
import core.ValueHolder;
import app.di2.MainComponent;
import app.di2.ServiceLocator;
import feed.FeedItem;
import app.handlers.MappingFunction;
import app.handlers.ResultConsumer;
import account.payment.JsonUtils;
import app.social.FeedPage;
import articlepreview.ArticlePreviewLayoutManager;
import streams.StreamUtils;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import io.reactivex.rxjava3.internal.operators.single.SingleJust;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.internal.functions.ObjectHelper;
import io.reactivex.rxjava3.subjects.ReplaySubject;
import io.reactivex.rxjava3.internal.operators.observable.ObservableSingleSingle;
import io.reactivex.rxjava3.internal.operators.observable.ObservableToListSingle;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.subjects.Subject;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMap;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;

public class ProfileFeed
    extends BaseHomeFeed {
    public final String sort;
    public ArticlePreviewLayoutManager profileStore;
    public CollectionCacheManager bookmarkStore;
    public EmptyStateB feedStore;
    /**
     * Replays every page it receives to each subscriber; 16 is only the initial capacity.
     */
    public Subject<FeedPage> items2 = ReplaySubject.create(16);

    public String profileId;
    /**
     * Holds the id given at construction. profileIdSource fills profileId later but never this
     * field, so null here marks a feed built without an id.
     */
    public String resolvedProfileId;
    public boolean useRemote;
    public boolean complete;
    /**
     * Page token sent with the next profile request: "0" before the first page and after
     * resetState.
     */
    public String lastToken = "0";

    public ProfileFeed(Service service, String profileId, String sort) {
        super(service);
        this.profileId = profileId;
        this.resolvedProfileId = profileId;
        this.sort = sort;

        MainComponent rootComponent = ServiceLocator.getInstance()
            .rootComponent;
        profileStore = rootComponent.httpClientProvider.get();
        bookmarkStore = rootComponent.collectionCacheManagerProvider.get();
        feedStore = rootComponent.postSchedulerProvider.get();
        // Offline, the old cache is kept for the loader to read; online, a feed built without an
        // id deletes it before new pages are appended.
        if (NetworkUtils.isNetworkConnected()) {
            if (profileId == null) {
                ServiceLocator.getInstance().applicationContext.deleteFile("profile_feed_cache");
            }
        }

        // Resolve the profile id, then pass the mapped result to the consumer
        SingleSource source = profileIdSource();
        ResultMapper mapper = new ResultMapper(this);
        ResultConsumer consumer = new ResultConsumer(this);
        // No error handler is supplied here; this consumer hands errors to RxJava's global error
        // hook.
        Consumer onError = Functions.ON_ERROR_MISSING;
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(consumer, onError);
        Objects.requireNonNull(observer, "observer is null");
        // This follows RxJava's own subscribe wrapping: a NullPointerException is rethrown
        // unchanged, fatal errors propagate, and any other throwable is wrapped in a
        // NullPointerException with it as the cause.
        try {
            new SingleFlatMap<>(source, mapper).subscribe(observer);
        } catch (NullPointerException e) {
            throw e;
        } catch (Throwable e) {
            io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
    }

    public boolean matchesProfile(String profileId) {
        // Example: when both the resolved id and the argument are null, the result is true.
        // Otherwise profileId must be non-null and equal to the argument, so profileId "a" matches
        // "a" but a null profileId never matches "a".
        if (resolvedProfileId != null || profileId != null) {
            String currentId = this.profileId;
            if (currentId == null || !currentId.equals(profileId)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public HashMap<String, String> getExtraParams() {
        return new ProfileParams(this);
    }

    @Override
    public boolean hasMore() {
        return complete;
    }

    @Override
    public Observable<List<FeedItem>> loadFromNetwork() {
        // useRemote starts false and resetState sets it back to false; only while it is true is a
        // network or cached page loaded.
        if (useRemote) {
            Single response;
            // Offline, paging ends at once and the page comes from the cache file. If there is no
            // cache file, the loader throws and the subscriber receives an error.
            if (!NetworkUtils.isNetworkConnected()) {
                complete = true;
                CachedProfileLoader loader = new CachedProfileLoader(this);
                response = toFeedItems(new SingleFromCallable<>(loader));
            } else {
                // Online, the id is resolved first, possibly by a server call, and then
                // FeedFetcher requests the page.
                Single<ValueHolder<String>> source = profileIdSource()
                        .observeOn(Schedulers.computation());
                FeedFetcher fetcher = new FeedFetcher(this);
                response = new SingleFlatMap<>(source, fetcher);
            }
            return response.toObservable();
        }

        // Otherwise the replayed pages are mapped by MappingFunction. The single step waits for
        // the subject to complete and fails unless exactly one page arrived; its result is
        // collected into a list.
        Subject<FeedPage> pending = items2;
        MappingFunction transform = new MappingFunction(this);
        ObservableMap mapped = new ObservableMap<>(pending, transform);
        Observable flattened = new ObservableSingleSingle<>(mapped, null).toObservable();
        ObjectHelper.verifyPositive(16, "capacityHint");
        return new ObservableToListSingle<>(flattened, 16).toObservable();
    }

    @Override
    public Observable<List<FeedItem>> resolveMissingArticles(List<FeedItem> items) {
        // Missing articles resolve through the parent feed first, then pass to CatalogMapper
        // together with the original list.
        return super.resolveMissingArticles(items)
            .flatMap(new CatalogMapper(this, items));
    }

    @Override
    public String getFeedName() {
        return "profile";
    }

    @Override
    public void notifyProgress(JsonArray jsonItems, int current, int total) {
        // Only a feed built without a profile id writes the cache.
        if (resolvedProfileId != null) {
            return;
        }

        // Append the new items to the cached feed on disk
        FileInputStream oldStream = null;

        // A cache file that is absent or cannot be opened counts as empty, so the new page is
        // written on its own.
        try {
            oldStream = ServiceLocator.getInstance().applicationContext.openFileInput("profile_feed_cache");
        } catch (Exception e) {}

        try {
            if (oldStream != null) {
                StringBuilder sb = StreamUtils.readStream(oldStream);
                JsonArray oldItems = (new JsonParser()).parse(sb.toString()).getAsJsonArray();
                // Example: 20 cached items plus a page of 20 leave 40 in the file, because the
                // whole array is rewritten each time.
                oldItems.addAll(jsonItems);

                jsonItems = oldItems;
            }

            // MODE_PRIVATE replaces the file's contents. Any read, parse or write failure is
            // printed and not rethrown.
            FileOutputStream stream = ServiceLocator.getInstance().applicationContext.openFileOutput("profile_feed_cache", Context.MODE_PRIVATE);
            try {
                stream.write(jsonItems.toString().getBytes());
            } finally {
                stream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void resetState() {
        // complete is not cleared here.
        lastToken = "0";
        useRemote = false;
    }

    public final Single<ValueHolder<String>> profileIdSource() {
        Single<ValueHolder<String>> source;
        // The server is asked only when the id is null or empty and the device is online; offline,
        // that empty id is emitted unchanged.
        if (TextUtils.isEmpty(profileId) && NetworkUtils.isNetworkConnected()) {
            source = SocialProfileApi.getCurrentProfile()
                .map(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        JsonElement element = (JsonElement) o;
                        // The fetched ProfileId replaces profileId, so later calls skip the
                        // request; resolvedProfileId keeps its old value.
                        ProfileFeed.this.profileId = JsonUtils.getJsonString(element, "ProfileId");
                        return ValueHolder.of(ProfileFeed.this.profileId);
                    }
                });
        } else {
            ValueHolder holder = ValueHolder.of(profileId);
            source = new SingleJust<>(holder);
        }

        return source;
    }
}
