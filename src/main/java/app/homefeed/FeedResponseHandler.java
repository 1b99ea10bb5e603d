/*
 * One Rx function with four behaviours, chosen by kind. Kind 0 handles a home-feed page response,
 * and kind 1 turns a failed page request into a list holding only a progress item. Kind 2 rebuilds
 * the feed from cached JSON and attaches related stories, and any other kind (the String
 * constructor sets 3) builds an image URL. Kinds 0 and 1 update the HomeFeedProvider's tokens and
 * endReached flag as responses arrive. For kinds 0 to 2, value is the load mode (1 from
 * loadFromNetwork, -1 from loadPrevious); for the URL kind it is the image height.
 */
package app.homefeed;

import app.callables.ItemsCallable;
import app.di2.ServiceLocator;
import app.feeditems.ContinueReadingSectionModel;
import app.feeditems.ProgressItem;
import app.images.ImageHost;
import logging.Logger2;
import app.parsing.FeedItemParser;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import java.util.ArrayList;
import java.util.HashSet;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust;

public final class FeedResponseHandler implements Function {
    /**
     * Chooses the branch of apply and is fixed at construction.
     */
    public final int kind;
    public final Object target;
    public final int value;

    public FeedResponseHandler(HomeFeedProvider target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    /**
     * Image URL form: target is the path suffix appended to the server base URL, and value is the
     * requested height.
     */
    public FeedResponseHandler(String target, int value) {
        this.kind = 3;
        this.target = target;
        this.value = value;
    }

    @Override
    public final Object apply(Object object) {
        switch (this.kind) {
            case 0: {
                HomeFeedProvider homeFeedProvider = (HomeFeedProvider) this.target;
                int n = this.value;
                JsonElement jsonElement = (JsonElement) object;
                // feedType is cleared on every successful page response, so later requests from
                // this provider pass a null feed type.
                homeFeedProvider.feedType = null;
                JsonObject response = jsonElement.getAsJsonObject();
                JsonObject meta = response.getAsJsonObject("meta");
                // firstToken is replaced only when none is held yet or when loading previous items
                // (n == -1), so paging forward keeps the earliest token; a missing or JSON-null
                // value leaves it as it is.
                if ((homeFeedProvider.firstToken == null || n == -1) && meta.has("firstToken") && !meta.get("firstToken").isJsonNull()) {
                    homeFeedProvider.firstToken = meta.get("firstToken").getAsString();
                }
                // Likewise, lastToken moves only on the first page or when loading next (n == 1),
                // and the new value is also persisted through the general info provider.
                if ((homeFeedProvider.lastToken == null || n == 1) && meta.has("lastToken") && !meta.get("lastToken").isJsonNull()) {
                    homeFeedProvider.lastToken = meta.get("lastToken").getAsString();
                    ServiceLocator.getInstance().getGeneralInfoProvider().setLastHomeFeedToken(homeFeedProvider.lastToken);
                }
                JsonArray items = response.getAsJsonArray("items");
                Observable result;
                if (items.size() > 0) {
                    // ids of articles that came without their data and have to be requested
                    HashSet<String> missingIds = new HashSet<>();
                    for (JsonElement itemElement : items) {
                        JsonObject item = itemElement.getAsJsonObject();
                        String id = item.get("id").getAsString();
                        // Only items of type 1 are checked, and an absent data field and a JSON
                        // null both count as missing; duplicate ids collapse in the set.
                        if (item.get("type").getAsInt() == 1
                                && (item.get("data") == null || item.get("data").isJsonNull())) {
                            missingIds.add(id);
                        }
                    }
                    Single source;
                    // When every article is present, the items are built straight from the JSON on
                    // a callable. Otherwise the missing articles are first fetched by id, and
                    // FeedResultMapper combines them with the items on the computation scheduler.
                    if (missingIds.size() == 0) {
                        ItemsCallable itemsCallable = new ItemsCallable(homeFeedProvider, items, n);
                        source = new SingleFromCallable<>(itemsCallable);
                    } else {
                        source = homeFeedProvider.loadArticlesByIds(missingIds, new HomeFeedQueryParams(homeFeedProvider))
                                .observeOn(Schedulers.computation())
                                .map(new FeedResultMapper(homeFeedProvider, items, n));
                    }
                    FeedItemParser limiter = new FeedItemParser(6);
                    // Both paths then pass through a second FeedResultMapper with the limiter
                    // before becoming an Observable.
                    result = source.map(new FeedResultMapper(homeFeedProvider, n, limiter)).toObservable();
                } else {
                    // An empty page while loading next (n == 1) marks the end of the feed; an
                    // empty previous page does not.
                    if (n == 1) {
                        homeFeedProvider.endReached = true;
                    }
                    ArrayList list = new ArrayList<>();
                    HomeFeedSection section = homeFeedProvider.headerSection;
                    if (section != null) {
                        int type = section.type;
                        // Only header sections of type 7, 6, 4 or 0 get a continue-reading row,
                        // and in this branch the list always ends with a progress item.
                        if (type == 7 || type == 6 || type == 4 || type == 0) {
                            list.add(new ContinueReadingSectionModel(section));
                        }
                    }
                    list.add(new ProgressItem());
                    result = new ObservableJust<>(list);
                }
                return result;
            }
            case 1: {
                HomeFeedProvider homeFeedProvider = (HomeFeedProvider) this.target;
                int n = this.value;
                Throwable throwable = (Throwable) object;
                // The error is logged and swallowed, so the subscriber gets a list holding only a
                // ProgressItem; a failed next-page load also sets endReached.
                Logger2.error("HomeFeedProvider", throwable);
                if (n == 1) {
                    homeFeedProvider.endReached = true;
                }
                ArrayList list = new ArrayList<>();
                list.add(new ProgressItem());
                return list;
            }
            case 2: {
                HomeFeedProvider homeFeedProvider = (HomeFeedProvider) this.target;
                int n = this.value;
                JsonElement jsonElement = (JsonElement) object;
                // DispatchCallable turns the cached JSON into items when subscribed, but the
                // relatedStories array is read here, before subscription, so a cache without that
                // key fails at this point.
                DispatchCallable dispatchCallable = new DispatchCallable(homeFeedProvider, jsonElement);
                Single source = new SingleFromCallable<>(dispatchCallable);
                JsonArray relatedStories = jsonElement.getAsJsonObject().get("relatedStories").getAsJsonArray();
                FeedItemParser limiter = new FeedItemParser(6);
                // The items are built and limited like a network page, and RelatedStoriesMerger
                // then attaches the related stories to the article rows.
                return source.map(new FeedResultMapper(homeFeedProvider, n, limiter))
                        .map(new RelatedStoriesMerger(homeFeedProvider, relatedStories))
                        .toObservable();
            }
            default: {
                String suffix = (String) this.target;
                int height = this.value;
                // Example: with target "/img/1" and value 120, the result is the server's baseUrl
                // followed by "/img/1?encoding=png&height=120".
                return ((model.ImageServer) object).baseUrl + suffix + "?encoding=png&height=" + height;
            }
        }
    }
}
