/*
 * Adapts one step of many reactive chains: each constructor takes one target type and fixes kind,
 * and apply casts target back to that type and combines it with the incoming value. Some kinds
 * write into the target and return it, some return a Single for the caller to flatten, and the
 * default kind parses external systems from a settings JSON. Any exception thrown in apply, such
 * as a missing JSON field or a failed cast, reaches the stream as an error. A mapper keeps one
 * target for its whole life, so cases that write target fields change that object on every later
 * call.
 */
package app.analytics;

import app.account.tasks.DeviceAuthPresenter;
import bookmarks.BookmarkEditor;
import catalog.CatalogDbWriter;
import catalog.CatalogMapper;
import catalog.Category;
import catalog.TitlesViewFetcher;
import app.collections.ui.FeedAdapter;
import collections.VotePanel;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Catalog;
import com.evsanor.pressreader.android.core.catalog.CustomCatalogXmlLoader;
import com.evsanor.pressreader.android.search.SearchResults;
import app.di2.ServiceLocator;
import app.signin.ExternalSystemsParser;
import feed.FeedPager;
import follow.FollowStatus;
import app.homefeed.BaseHomeFeed;
import app.homefeed.MonitorFeed;
import app.homefeed.SimilarArticlesProvider;
import feeditems.EmptyFeedItem;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import opinion.Opinion;
import app.catalog.TextFlag;
import related.ItemWithIds;
import results.ResultWrapper;
import app.subscription.SubscriptionResultConsumer;
import account.payment.JsonUtils;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.single.SingleError;
import io.reactivex.rxjava3.internal.operators.single.SingleJust;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.functions.Supplier;
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;

/**
 * Maps stream results for several callers; {@code kind} selects the mapping.
 */
public final class ResponseMapper implements Function {
    /**
     * Set only by the constructors: 0 to 13 for the named cases, 14 for the default branch.
     */
    public final int kind;
    /**
     * Object of the constructor's parameter type; apply casts it back according to kind.
     */
    public final Object target;

    @Override
    public final Object apply(Object paramObject) {
        int currentKind = this.kind;
        Object localobject2;
        switch (currentKind) {
            case 0: {
                AnalyticProfileCache item = (AnalyticProfileCache) this.target;
                TrackerDescriptor localTrackerDescriptor = (TrackerDescriptor) paramObject;
                // The incoming descriptor's version is the lowest accepted, so cached entries at
                // that version or newer are reused and older ones are requested again through
                // profilesCache; the Single becomes an Observable for flatMap-style use.
                localobject2 = item.loadProfile(localTrackerDescriptor.id, localTrackerDescriptor.version, item.profilesCache).toObservable();
                return localobject2;
            }
            case 1: {
                DeviceAuthPresenter localDeviceAuthPresenter = (DeviceAuthPresenter) this.target;
                TextFlag localTextFlag = (TextFlag) paramObject;
                // The flag's value names the service; when none matches, the flag is returned
                // unchanged.
                Service service = localDeviceAuthPresenter.settings.findByName(localTextFlag.value);
                if (service != null) {
                    // A matching service is pointed at the presenter's URL and marked pending, and
                    // the flag's enabled is cleared.
                    service.setUrl(localDeviceAuthPresenter.serviceUrl);
                    service.pending = true;
                    localTextFlag.enabled = false;
                }
                return localTextFlag;
            }
            case 2: {
                Catalog item = (Catalog) this.target;
                List item1 = (List) paramObject;
                Single result;
                // With the custom catalog setting on, titles are fetched on an io thread and
                // written by CatalogDbWriter on a computation thread; otherwise an empty list is
                // used.
                if (ServiceLocator.getInstance().getAppSettings().customCatalog.enabled) {
                    CustomCatalogXmlLoader catalogLoader = new CustomCatalogXmlLoader(item);
                    // New collections and a new parent category on every call, so separate calls
                    // share no state through them.
                    LinkedList publications = new LinkedList<>();
                    HashMap categories = new HashMap<>();
                    HashMap sections = new HashMap<>();
                    HashMap mPublicationOrder = new HashMap<>();
                    Category category = new Category("custom_category_parent", "custom_category_parent");
                    TitlesViewFetcher fetcher = new TitlesViewFetcher<>(catalogLoader);
                    result = new SingleFromCallable<>(fetcher)
                            .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                            .map(new CatalogDbWriter<>(catalogLoader,
                            categories, category, sections,
                            mPublicationOrder, publications));
                } else {
                    result = Single.just(Collections.emptyList());
                }
                // In both cases CatalogMapper gets the custom result together with the incoming
                // list.
                localobject2 = result.map(new CatalogMapper(item, item1));
                return localobject2;
            }
            case 3: {
                List<ItemWithIds> paramList = (List<ItemWithIds>) this.target;
                HashMap localHashMap = (HashMap) paramObject;
                for (ItemWithIds localFeedItem : paramList) {
                    // Items whose id is not in the map get null related ids, since HashMap.get
                    // returns null; the target list itself is changed and returned.
                    localFeedItem.setRelatedIds((Set) localHashMap.get(localFeedItem.id));
                }
                localobject2 = paramList;
                return localobject2;
            }
            case 4: {
                String str = (String) this.target;
                // The incoming value is ignored; every emission becomes the string given to the
                // constructor.
                localobject2 = str;
                return localobject2;
            }
            case 5: {
                Opinion localOpinion = (Opinion) this.target;
                JsonObject localJsonObject = ((JsonElement) paramObject).getAsJsonObject();
                // Both fields under "Opinion" are required, and a missing one throws. The target
                // Opinion is updated in place and returned.
                localOpinion.followersCount = localJsonObject.getAsJsonObject("Opinion").get("NumberOfFollowers").getAsInt();
                if (localJsonObject.has("Deleted")) {
                    // the "Deleted" flag is read but not used
                    localJsonObject.get("Deleted").getAsBoolean();
                }
                localOpinion.followedByCurrentUser = localJsonObject.getAsJsonObject("Opinion").get("FollowedByCurrentUser").getAsBoolean();
                localobject2 = localOpinion;
                return localobject2;
            }
            case 6: {
                BaseHomeFeed localBaseHomeFeed = (BaseHomeFeed) this.target;
                List localList = (List) paramObject;
                // Items are handed to the feed, then passed on unchanged.
                localBaseHomeFeed.addFeedItems(localList);
                localobject2 = localList;
                return localobject2;
            }
            case 7: {
                MonitorFeed monitorFeed = (MonitorFeed) this.target;
                JsonElement localJsonElement4 = (JsonElement) paramObject;
                JsonObject localJsonObject1 = localJsonElement4.getAsJsonObject();
                // The response must carry an "Articles" array; anything else becomes an
                // IOException error.
                if (localJsonObject1.has("Articles")) {
                    JsonElement localJsonElement5 = localJsonObject1.get("Articles");
                    if (localJsonElement5.isJsonArray()) {
                        JsonArray localJsonArray1 = localJsonElement5.getAsJsonArray();
                        // An empty page marks the feed exhausted and emits one EmptyFeedItem, so
                        // this result is not an empty list.
                        if (localJsonArray1.size() == 0) {
                            monitorFeed.exhausted = true;
                            ArrayList localArrayList = new ArrayList<>();
                            localArrayList.add(new EmptyFeedItem());
                            return new SingleJust<>(localArrayList);
                        }
                        // The continuation token is stored before items load; a missing "Token"
                        // throws here.
                        monitorFeed.token = localJsonObject1.get("Token").getAsString();
                        return monitorFeed.loadItems(localJsonArray1, new HashMap<>());
                    }
                }
                IOException exception = new IOException("Something went wrong");
                Supplier localErrorValue = Functions.justSupplier(exception);
                // Returned as a Single error rather than thrown, so it flows downstream as an
                // ordinary stream failure.
                return new SingleError<>(localErrorValue);
            }
            case 8: {
                SimilarArticlesProvider similarArticlesProvider = (SimilarArticlesProvider) this.target;
                JsonElement localJsonElement6 = (JsonElement) paramObject;
                JsonObject localJsonObject2 = localJsonElement6.getAsJsonObject();
                if (localJsonObject2.has("Items")) {
                    JsonElement localJsonElement7 = localJsonObject2.get("Items");
                    if (localJsonElement7.isJsonArray()) {
                        JsonArray localJsonArray2 = localJsonElement7.getAsJsonArray();
                        if (localJsonArray2.size() == 0) {
                            similarArticlesProvider.exhausted = true;
                            ArrayList localArrayList = new ArrayList<>();
                            localArrayList.add(new EmptyFeedItem());
                            return new SingleJust<>(localArrayList);
                        }
                        // True only when no items were counted before this response, that is, for
                        // the first page.
                        boolean bool1 = false;
                        int i5 = similarArticlesProvider.offset;
                        if (i5 == 0) {
                            bool1 = true;
                        }
                        // The offset advances by page size plus one before the items load. From
                        // offset 0 a page of 10 gives 11; a next page of 8 then gives 11 + 8 + 1 =
                        // 20.
                        similarArticlesProvider.offset = localJsonArray2.size() + 1 + i5;
                        Single localObservable3 = similarArticlesProvider.loadItems(localJsonArray2, new HashMap<>());
                        SubscriptionResultConsumer subscriptionResultConsumer = new SubscriptionResultConsumer(similarArticlesProvider, bool1);
                        // SubscriptionResultConsumer gets the provider and the first-page flag,
                        // and runs once loadItems succeeds.
                        return new SingleDoOnSuccess<>(localObservable3, subscriptionResultConsumer);
                    }
                }
                IOException localIOException = new IOException("Something went wrong");
                Supplier localErrorValue = Functions.justSupplier(localIOException);
                return new SingleError<>(localErrorValue);
            }
            case 9: {
                VotePanel.VoteAction localVoteAction = (VotePanel.VoteAction) this.target;
                JsonElement localJsonElement8 = (JsonElement) paramObject;
                JsonObject localJsonObject3 = localJsonElement8.getAsJsonObject();
                // Missing vote counts fall back to the panel's defaults.
                int defaultLike = JsonUtils.getIntOrDefault(localJsonObject3, "LikeItVotes", localVoteAction.panel.defaultLike);
                int defaultHate = JsonUtils.getIntOrDefault(localJsonObject3, "HateItVotes", localVoteAction.panel.defaultHate);
                // Result layout: index 0 "LikeItVotes", index 1 "HateItVotes", index 2 the vote
                // held by the action.
                int[] votes = new int[3];
                votes[0] = defaultLike;
                votes[1] = defaultHate;
                votes[2] = localVoteAction.vote;
                localobject2 = votes;
                return localobject2;
            }
            case 10: {
                BookmarkEditor.Loader localLoader = (BookmarkEditor.Loader) this.target;
                JsonElement localJsonElement9 = (JsonElement) paramObject;
                JsonObject localJsonObject4 = localJsonElement9.getAsJsonObject();
                // Total minus OtherCount, so Total 12 with OtherCount 2 gives 10; both fields must
                // be present.
                localLoader.total = localJsonObject4.get("Total").getAsInt() - localJsonObject4.get("OtherCount").getAsInt();
                // Items are appended to the loader's list, which is not cleared here, so repeated
                // calls add up.
                for (JsonElement localJsonElement10 : localJsonObject4.getAsJsonArray("Items")) {
                    FollowStatus localFollowStatus = new FollowStatus(localJsonElement10);
                    localLoader.items.add(localFollowStatus);
                }
                // Emits only a success flag; the data itself stays in the loader.
                localobject2 = Boolean.TRUE;
                return localobject2;
            }
            case 11: {
                FeedPager.PageLoader localPageLoader = (FeedPager.PageLoader) this.target;
                JsonElement localJsonElement11 = (JsonElement) paramObject;
                JsonObject localJsonObject5 = localJsonElement11.getAsJsonObject();
                // Unlike kind 10, the total is taken as given, with nothing subtracted.
                localPageLoader.total = localJsonObject5.get("Total").getAsInt();
                JsonArray localJsonArray3 = localJsonObject5.getAsJsonArray("Items");
                for (JsonElement localJsonElement12 : localJsonArray3) {
                    FollowStatus localFollowStatus = new FollowStatus(localJsonElement12);
                    localPageLoader.items.add(localFollowStatus);
                }
                // Returns the loader's whole accumulated list, not only this page.
                localobject2 = localPageLoader.items;
                return localobject2;
            }
            case 12: {
                FeedAdapter localAdapter = (FeedAdapter) this.target;
                List localList2 = (List) paramObject;
                // The result comes entirely from the adapter.
                localobject2 = localAdapter.applyLayoutFlags(localList2);
                return localobject2;
            }
            case 13: {
                SearchResults.ResultHandler resultHandler = (SearchResults.ResultHandler) this.target;
                List localList1 = (List) paramObject;
                // The results list is stored in the holder inside the outer wrapper; its value
                // must be a SearchResults.Holder or the cast throws.
                ResultWrapper resultWrapper = resultHandler.outer.wrapper;
                ((SearchResults.Holder) resultWrapper.value).items = localList1;
                localobject2 = resultWrapper;
                return localobject2;
            }
            default: {
                ExternalSystemsParser parser = (ExternalSystemsParser) this.target;
                JsonElement localJsonElement13 = (JsonElement) paramObject;
                JsonObject localJsonObject6 = localJsonElement13.getAsJsonObject();
                // Each of ui, manageAccount and externalSystems must exist; a missing level yields
                // null and the next call throws.
                JsonArray localJsonArray4 = localJsonObject6.getAsJsonObject("ui").getAsJsonObject("manageAccount").getAsJsonArray("externalSystems");
                localobject2 = parser.parse(localJsonArray4);
                return localobject2;
            }
        }
    }

    /**
     * Each constructor ties one target type to its kind; the overload is chosen at compile time
     * from the argument's declared type.
     */
    public ResponseMapper(AnalyticProfileCache target) {
        this.kind = 0;
        this.target = target;
    }

    public ResponseMapper(DeviceAuthPresenter target) {
        this.kind = 1;
        this.target = target;
    }

    public ResponseMapper(Catalog target) {
        this.kind = 2;
        this.target = target;
    }

    /**
     * A List target selects kind 3, so the list must hold ItemWithIds.
     */
    public ResponseMapper(List target) {
        this.kind = 3;
        this.target = target;
    }

    public ResponseMapper(String target) {
        this.kind = 4;
        this.target = target;
    }

    public ResponseMapper(Opinion target) {
        this.kind = 5;
        this.target = target;
    }

    public ResponseMapper(BaseHomeFeed target) {
        this.kind = 6;
        this.target = target;
    }

    public ResponseMapper(MonitorFeed target) {
        this.kind = 7;
        this.target = target;
    }

    public ResponseMapper(SimilarArticlesProvider target) {
        this.kind = 8;
        this.target = target;
    }

    public ResponseMapper(VotePanel.VoteAction target) {
        this.kind = 9;
        this.target = target;
    }

    public ResponseMapper(BookmarkEditor.Loader target) {
        this.kind = 10;
        this.target = target;
    }

    public ResponseMapper(FeedPager.PageLoader target) {
        this.kind = 11;
        this.target = target;
    }

    public ResponseMapper(FeedAdapter target) {
        this.kind = 12;
        this.target = target;
    }

    public ResponseMapper(SearchResults.ResultHandler target) {
        this.kind = 13;
        this.target = target;
    }

    /**
     * Only this constructor sets 14, which apply handles in its default branch together with any
     * value outside 0 to 13.
     */
    public ResponseMapper(ExternalSystemsParser target) {
        this.kind = 14;
        this.target = target;
    }
}
