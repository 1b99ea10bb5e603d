/*
 * A single Function whose behaviour is picked by the constructor used. Each constructor stores its
 * argument in `$this` and fixes `kind`. apply casts both `$this` and the input back to the types
 * that kind expects, so a mismatched input throws ClassCastException. Kind 0 loads a tracker
 * profile, kind 1 updates a catalog, kind 2 tags articles with a section, kind 3 parses feed items
 * from JSON, and kind 4 builds a profile-plus-bookmarks Single. Kind 5 appends to the collections
 * cache file, kind 6 builds item views, kind 7 converts a list, and kind 8 fills a search view
 * state. The return type varies by kind, so callers must pair each instance with a matching
 * operator.
 */
package app.analytics;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Catalog;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.evsanor.pressreader.android.search.SearchModel;

import app.catalog.ArticleCollectionApi;
import app.catalog.ConfigMapper;
import app.catalog.SocialProfileApi;
import app.collections.ui.FeedAdapter;
import app.core.NetworkUtils;
import core.ValueHolder;
import app.di2.ServiceLocator;
import app.homefeed.CategoryFeed;
import app.homefeed.ProfileFeed;

import app.handlers.ResultConsumer;

import mi.CollectionCacheManager;
import mi.CollectionsCacheWriter;
import mi.EmptyStateB;

import converters.ItemListConverter;

import app.ads.ErrorFactory;

import io.reactivex.rxjava3.functions.Function;

import feed.ArticleItem;
import feed.FeedItem;

import logging.Logger2;

import app.parsing.FeedItemParser;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.internal.operators.single.SingleError;
import io.reactivex.rxjava3.internal.operators.single.SingleJust;
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess;

import app.viewstate.ViewState;

import streams.StreamUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ResultMapper implements Function {
    /**
     * Kinds 0 to 7 have explicit cases; kind 8, and any other value, falls to the default branch.
     */
    public final int kind;
    /**
     * Held as Object because the same field stores a different owner type for each kind.
     */
    public final Object $this;

    public ResultMapper(Catalog catalog) {
        kind = 1;
        $this = catalog;
    }

    public ResultMapper(FeedAdapter adapter) {
        kind = 6;
        $this = adapter;
    }

    public ResultMapper(CategoryFeed feed) {
        kind = 2;
        $this = feed;
    }

    public ResultMapper(FeedItemParser parser) {
        kind = 3;
        $this = parser;
    }

    public ResultMapper(ProfileFeed feed) {
        kind = 4;
        $this = feed;
    }

    public ResultMapper(AnalyticProfileCache config) {
        kind = 0;
        $this = config;
    }

    public ResultMapper(CollectionCacheManager store) {
        kind = 5;
        $this = store;
    }

    public ResultMapper(ItemListConverter converter) {
        kind = 7;
        $this = converter;
    }

    public ResultMapper(SearchModel.Loader builder) {
        kind = 8;
        $this = builder;
    }

    @Override
    public final Object apply(Object t) throws IOException {
        switch (kind) {
            case 0:{

                final AnalyticProfileCache $this = (AnalyticProfileCache) this.$this;
                final TrackerDescriptor descriptor = (TrackerDescriptor) t;

                // The descriptor's id and version select the profile, and the result is converted
                // to an Observable so CatalogLoader can flatMap over badges.
                return $this.loadProfile(descriptor.id, descriptor.version, $this.profileMemory).toObservable();
            }

            case 1:

                // The input list goes straight to Catalog.update, and whatever update returns is
                // the mapped value.
                return ((Catalog) $this).update((List) t);
                case 2:{
                final CategoryFeed $this = (CategoryFeed) this.$this;
                final List<FeedItem> p = (List<FeedItem>) t;

                // Only view type 2 items are treated as ArticleItem and given the section. The
                // list is changed in place, and other items are left as they were.
                if ($this.section != null) {
                    for (FeedItem item : p) {
                        if (item.getViewType() == 2) {
                            ((ArticleItem) item).article.setSection($this.section);
                        }
                    }
                }
                // When section is null the loop is skipped, so a null list fails here with the
                // message "item is null".
                Objects.requireNonNull(p, "item is null");

                return new SingleJust<>(p);
            }

            case 3:{
                final FeedItemParser $this = (FeedItemParser) this.$this;
                final JsonArray dataArray = (JsonArray) t;
                final ArrayList<JsonElement> jsonElements = new ArrayList<>(dataArray.size());

                for (JsonElement jsonElement : dataArray) {
                    jsonElements.add(jsonElement);
                }

                final ArrayList<FeedItem> gridRecords = new ArrayList<>(dataArray.size());

                // Elements are copied out first and then parsed one by one into a list sized to
                // the array.
                for (JsonElement jsonElement : jsonElements) {
                    // getAsJsonObject sits outside the try, so an element that is not an object
                    // aborts the whole mapping.
                    JsonObject obj = jsonElement.getAsJsonObject();

                    // A failing item is logged under "DataProvider" and skipped, and a null result
                    // is dropped. For example, five elements where one throws and one parses to
                    // null give three items.
                    try {
                        FeedItem feedItem = $this.parseItem(obj);

                        if (feedItem != null) {
                            gridRecords.add(feedItem);
                        }
                    } catch (Throwable e) {
                        Logger2.warning("DataProvider", e);
                    }
                }

                return gridRecords;
            }

            case 4: {
                final ProfileFeed $this = (ProfileFeed) this.$this;
                final ValueHolder request = (ValueHolder) t;

                final Single profile;

                // With a resolved profile id the profile is fetched directly, with no connectivity
                // check and no local copy.
                if ($this.resolvedProfileId != null) {
                    profile = SocialProfileApi.getProfile((String) request.value);
                } else {
                    final EmptyStateB feedStore = $this.feedStore;
                    final String profileId = (String) request.value;

                    // online: load and keep a copy, offline: fail
                    if (NetworkUtils.isNetworkConnected()) {
                        final Single remote = SocialProfileApi.getProfile(profileId);
                        final ResultConsumer saver = new ResultConsumer(feedStore);
                        // The saver runs on success before the profile is emitted downstream.
                        profile = new SingleDoOnSuccess<>(remote, saver);
                    } else {
                        // Offline, the profile side fails with ErrorFactory.OFFLINE, which makes
                        // the zipped result below fail too.
                        profile = new SingleError<>(ErrorFactory.OFFLINE);
                    }
                }

                final Single bookmarks;

                if ($this.resolvedProfileId != null) {
                    bookmarks = $this.bookmarkStore.fetchCollections($this.service, (String) request.value, 0L, false);
                } else {
                    final CollectionCacheManager bookmarkStore = $this.bookmarkStore;
                    final Service service = $this.service;
                    final String profileId = (String) request.value;

                    // online: load and write the cache, offline: read the cache
                    if (NetworkUtils.isNetworkConnected()) {
                        final Single remote = ArticleCollectionApi.getCollections(service, profileId, false);
                        final CollectionsCacheWriter writer = new CollectionsCacheWriter(bookmarkStore, 1);
                        bookmarks = new SingleDoOnSuccess<>(remote, writer);
                    } else {
                        // Offline, bookmarks come from the same "collections_cache" file that kind
                        // 5 writes.
                        bookmarks = bookmarkStore.fetchFromLocalCache("collections_cache");
                    }
                }

                // zip waits for both Singles and fails if either fails. The (profile, bookmarks)
                // pair is then mapped by ConfigMapper.CONFIG_RADIO.
                return Single.zip(profile, bookmarks, Pair::new).map(ConfigMapper.CONFIG_RADIO);
            }

            case 5: {
                final CollectionCacheManager $this = (CollectionCacheManager) this.$this;
                final Collection collection = (Collection) t;

                // The whole cache file is read and parsed on each call. A missing file raises an
                // IOException, which apply declares. Content that is not a JSON array makes
                // getAsJsonArray throw.
                JsonElement cacheElement = new JsonParser().parse(StreamUtils.readFully(ServiceLocator.getInstance().applicationContext.openFileInput("collections_cache")).toString());
                JsonArray cacheArray = cacheElement.getAsJsonArray();

                JsonObject collectionJson = new JsonObject();

                collectionJson.addProperty("type", collection.type);
                collectionJson.addProperty("name", collection.name);
                collectionJson.addProperty("isPublic", collection.isPublic);

                // A non-empty server id is preferred. offline_id is written only without one, and
                // neither key is written when both are missing.
                if (!TextUtils.isEmpty(collection.id)) {
                    collectionJson.addProperty("id", collection.id);
                } else if (collection.offlineId != null) {
                    collectionJson.addProperty("offline_id", collection.offlineId);
                }

                cacheArray.add(collectionJson);

                // The whole updated array is written back over the file, and the same tree is
                // returned to the caller.
                $this.writeCacheFile(cacheElement, "collections_cache");

                return cacheElement;
            }

            case 6: {
                final FeedAdapter $this = (FeedAdapter) this.$this;
                final List items = (List) t;

                return $this.createItemViews(items, "", null);
            }

            case 7: {
                final ItemListConverter $this = (ItemListConverter) this.$this;

                // The conversion runs synchronously inside apply, and its result is then wrapped
                // in a Single.
                return Single.just($this.convert((List) t));
            }

            default: {
                final SearchModel.Loader $this = (SearchModel.Loader) this.$this;
                final List p = (List) t;
                final ViewState state = $this.outer.state;

                ((SearchModel.Results) state.data).items = p;

                return state;
            }
        }
    }
}
