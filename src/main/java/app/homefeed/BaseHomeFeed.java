/*
 * Holds the shared state and loading pipeline of a paged feed: the parsed FeedItem list, the
 * Article stories, progress and article listeners, and the subscription of the next-page request.
 * load() takes a page from the subclass's loadFromNetwork and passes it through ResponseMapper,
 * MappingFunction and FeedItemsMapper; doNextRequest subscribes to that on the main thread and
 * appends the result to items. loadItems turns a raw JSON item array into feed items, first
 * fetching by id the articles whose data is not embedded. Subclasses supply the network source,
 * the feed name sent with article requests, and the paging state and its reset, which refresh
 * triggers through resetState and then onReset.
 */
package app.homefeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;

import app.analytics.ResponseMapper;
import app.analytics.ResultMapper;
import app.catalog.ArticlesApi;
import app.core.NetworkUtils;
import feed.ArticleItem;
import feed.FeedItem;
import app.feeditems.ReferenceFeedItem;
import app.handlers.MappingFunction;
import account.payment.JsonUtils;
import app.mappers.FeedItemsMapper;
import app.parsing.FeedItemParser;
import app.reading2.Article;
import app.reading2.IssueSummary;
import catalog.CatalogMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import io.reactivex.rxjava3.schedulers.Schedulers;
import kotlin.jvm.functions.Function3;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;

/**
 * Subclasses must implement loadFromNetwork, getFeedName, hasMore and resetState; hasMore also
 * decides isCompleted and so whether doNextRequest runs at all.
 */
public abstract class BaseHomeFeed {
    /**
     * Optional progress callback; notifyProgress passes it the raw item array, a direction and a
     * count (loadItems passes 1 and 0) and swallows anything it throws.
     */
    public Function3<JsonArray, Integer, Integer, kotlin.Unit> onProgress;
    /**
     * Added by fetchArticlesByIds to every article-by-id request under the key language; nothing
     * in this class assigns it.
     */
    public String language;
    public Service service;
    /** The same service, under the name some feeds read it by. */
    public Service mService;
    /**
     * Each listener's onArticle is called for every ArticleItem that resolveMissingArticles sees,
     * before that article's related articles are checked.
     */
    public List<ConfigHolder> listeners = new ArrayList();
    /**
     * The live list handed out by getItems and getItems2; doNextRequest appends to it on the main
     * thread and refresh clears it.
     */
    public List<FeedItem> items = new ArrayList();
    /**
     * Returned as the same list object by getStories, getArticles and getPlainList; removeItemById
     * and removeStory delete from it.
     */
    public List<Article> stories = new ArrayList();

    public BaseHomeFeed(Service service) {
        this.service = service;
        this.mService = service;
    }

    /**
     * Appends in the given order without checking for duplicates; doNextRequest uses it as the
     * consumer of each loaded page.
     */
    public void addFeedItems(List<FeedItem> list) {
        this.items.addAll(list);
    }

    /**
     * Works in two passes: first it collects the ids of type 1 items for which JsonUtils.getObject
     * finds nothing under Data or data; then, if there are any, it fetches those articles by id
     * and copies each returned article into its item's Data field. For example, items [{Id: a,
     * Type: 1}, {Id: b, Type: 1, Data: {…}}] cause one request, for id a. The input array is
     * changed in place and then parsed by toFeedItems.
     */
    public Single<List<FeedItem>> loadItems(JsonArray items, HashMap<String, String> baseParams) {
        // article items (type 1) without embedded data are fetched by id
        HashSet<String> hashSet = new HashSet<>();
        Iterator<JsonElement> it = items.iterator();
        while (it.hasNext()) {
            JsonObject jsonObject = it.next().getAsJsonObject();
            String itemId = getItemId(jsonObject);
            int itemType = getItemType(jsonObject);
            JsonObject jsonArticle = JsonUtils.getObject(jsonObject, "Data", "data");
            if (itemType == 1 && jsonArticle == null) {
                hashSet.add(itemId);
            }
        }
        Single articles;
        // With nothing to fetch no request is made; BookmarkAdapter, a Callable built from this
        // feed and the items, supplies the result only when the Single is subscribed.
        if (hashSet.size() == 0) {
            BookmarkAdapter adapter = new BookmarkAdapter(this, items);
            articles = new SingleFromCallable<>(adapter);
        } else {
            // The merge below runs on the computation scheduler once the response arrives;
            // baseParams is passed on and receives the language entry.
            articles = fetchArticlesByIds(hashSet, baseParams)
                    .observeOn(Schedulers.computation())
                    .map(new Function() {
                        @Override
                        public Object apply(Object jsonElement) throws Exception {
                            JsonElement articlesElement = ((JsonElement) jsonElement).getAsJsonObject().get("Articles");
                            if (articlesElement.isJsonArray()) {
                                JsonArray articlesArray = articlesElement.getAsJsonArray();
                                if (articlesArray.size() > 0) {
                                    // Returned articles are indexed by their Id so each feed item
                                    // is matched by lookup; a later article with the same Id
                                    // replaces an earlier one.
                                    final HashMap<String, JsonElement> articlesMap = new HashMap<>(articlesArray.size());
                                    for (JsonElement jsonElement2 : articlesArray) {
                                        JsonObject articleObj = jsonElement2.getAsJsonObject();
                                        articlesMap.put(articleObj.get("Id").getAsString(), articleObj);
                                    }
                                    for (JsonElement jsonElement2 : items) {
                                        JsonObject feedItem = jsonElement2.getAsJsonObject();
                                        String itemId = getItemId(feedItem);
                                        int itemType = getItemType(feedItem);
                                        if (itemType == 1) {
                                            // An item is filled only when it has no non-null Data
                                            // and the response holds its id; items the response
                                            // lacks are left as they were.
                                            if (!feedItem.has("Data") || feedItem.get("Data").isJsonNull()) {
                                                if (articlesMap.containsKey(itemId)) {
                                                    feedItem.add("Data", articlesMap.get(itemId));
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Reported after the merge and before parsing, so the callback sees
                            // the array with the fetched data added.
                            notifyProgress(items, 1, 0);
                            return items;
                        }
                    });
        }
        return this.toFeedItems(articles);
    }

    /**
     * Each emitted array is parsed into FeedItems by ResultMapper wrapping a new FeedItemParser;
     * nothing runs until the Single is subscribed.
     */
    public Single<List<FeedItem>> toFeedItems(Single<JsonArray> observable) {
        FeedItemParser jsonToFeedItem = new FeedItemParser(6);
        return observable.map(new ResultMapper(jsonToFeedItem));
    }

    /** Same as fetchArticlesByIds. */
    public Single<JsonElement> loadArticlesByIds(Set<String> ids, HashMap<String, String> extraParams) {
        return fetchArticlesByIds(ids, extraParams);
    }

    /**
     * The language is written into extraParams itself, so the caller's map is changed and must
     * accept puts; getFeedName() is sent along to ArticlesApi.getArticleItems.
     */
    public Single<JsonElement> fetchArticlesByIds(Set<String> ids, HashMap<String, String> extraParams) {
        extraParams.put("language", language);
        return ArticlesApi.getArticleItems(this.service, ids, this.getFeedName(), extraParams);
    }

    /**
     * Removes at most one item, the first match: an ArticleItem whose article's getShortTitle()
     * equals id (that article also leaves stories) or a ReferenceFeedItem whose reference id
     * equals id. Returning right after the removal keeps the index loop valid; with no match both
     * lists stay as they are, and id must not be null since equals is called on it.
     */
    public void removeItemById(String id) {
        for (int i = 0; i < items.size(); i++) {
            FeedItem item = items.get(i);
            if (item instanceof ArticleItem) {
                Article article = ((ArticleItem) item).article;
                if (id.equals(article.getShortTitle())) {
                    this.stories.remove(article);
                    this.items.remove(i);
                    return;
                }
            }
            if (item instanceof ReferenceFeedItem) {
                if (((ReferenceFeedItem) item).reference.id.equals(id)) {
                    this.items.remove(i);
                    return;
                }
            }
        }
    }

    /**
     * Reads from Id when that key exists, else from id; an item with neither key fails, because
     * get then returns null.
     */
    public final String getItemId(JsonObject feedItem) {
        String id = "id";
        if (feedItem.has("Id")) {
            id = "Id";
        }
        return feedItem.get(id).getAsString();
    }

    /**
     * Same key choice as getItemId, with Type and type; the value must be numeric for getAsInt.
     */
    public final int getItemType(JsonObject feedItem) {
        String id = "type";
        if (feedItem.has("Type")) {
            id = "Type";
        }
        return feedItem.get(id).getAsInt();
    }

    /**
     * Builds, without subscribing, the pipeline for one page: the subclass's loadFromNetwork,
     * mapped by ResponseMapper, flat-mapped by MappingFunction, then mapped by FeedItemsMapper
     * created with true. Each subscription starts its own request.
     */
    public Observable<List<FeedItem>> load() {
        final Observable<List<FeedItem>> networkFeed = loadFromNetwork();
        final ResponseMapper mapper = new ResponseMapper(this);
        Observable mappedFeed = new ObservableMap<>(networkFeed, mapper).flatMap(new MappingFunction(this));
        FeedItemsMapper itemsMapper = new FeedItemsMapper(this, true);
        return new ObservableMap<>(mappedFeed, itemsMapper);
    }

    /**
     * A new map on each call, which matters because fetchArticlesByIds writes the language key
     * into the map it receives.
     */
    public HashMap<String, String> getExtraParams() {
        return new HashMap<>();
    }

    /**
     * Returns the live list, not a copy; getItems2 does the same for items.
     */
    public List<Article> getStories() {
        return this.stories;
    }

    public List<FeedItem> getItems2() {
        return this.items;
    }

    /**
     * For each ArticleItem it first tells every listener about the article; then, for articles
     * with a non-null relatedArticles list, every sectionRefs entry whose id equals no related
     * article's headline goes into a set of ids to fetch. For example, section refs x and y with
     * one related article headlined x add only y.
     */
    public Observable<List<FeedItem>> resolveMissingArticles(List<FeedItem> feedItems) {
        // collects section references that have no matching related article
        HashSet<String> missingArticleIds = new HashSet<>();
        for (FeedItem feedItem : feedItems) {
            if (feedItem instanceof ArticleItem) {
                List<Article> relatedArticles;
                Article article = ((ArticleItem) feedItem).article;
                for (ConfigHolder config : this.listeners) {
                    config.onArticle(article);
                }
                if (article.relatedArticles != null) {
                    List<IssueSummary> sectionRefs = article.sectionRefs;
                    for (IssueSummary issueSummary : sectionRefs) {
                        boolean articleMissing = true;
                        relatedArticles = article.relatedArticles;
                        if (relatedArticles != null) {
                            for (Article relatedArticle : relatedArticles) {
                                if (issueSummary.id.equals(relatedArticle.headline)) {
                                    articleMissing = false;
                                    break;
                                }
                            }
                        }
                        if (articleMissing) {
                            missingArticleIds.add(issueSummary.id);
                        }
                    }
                }
            }
        }

        // Fetches only when something is missing and the device is online, and CatalogMapper gets
        // the response together with this feed and the original list; otherwise the list is
        // emitted unchanged as a single value.
        if (!missingArticleIds.isEmpty() && NetworkUtils.isNetworkConnected()) {
            final List<FeedItem> feedItems2 = feedItems;
            return fetchArticlesByIds(missingArticleIds, getExtraParams())
                    .map(new CatalogMapper(this, feedItems2))
                    .toObservable();
        } else {
            return new ObservableJust<>(feedItems);
        }
    }

    /**
     * Exceptions from the callback are printed and dropped, so a failing callback cannot fail the
     * loading stream that calls this.
     */
    public void notifyProgress(JsonArray items, int direction, int count) {
        if (this.onProgress != null) {
            try {
                this.onProgress.invoke(items, direction, count);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public abstract Observable<List<FeedItem>> loadFromNetwork();

    /**
     * Reports true whether or not the story was in the list; items is not touched.
     */
    public boolean removeStory(Article story) {
        this.stories.remove(story);
        return true;
    }

    /**
     * Only service is replaced; mService keeps the service given to the constructor.
     */
    public void setService(Service service) {
        this.service = service;
    }

    /**
     * Empty hook that refresh calls last, after resetState.
     */
    public void onReset() {
    }

    /**
     * Drops what the feed has loaded and its paging state, so the next load starts again from the
     * first page.
     */
    public void refresh() {
        // The running page request is disposed before the lists are cleared, so its result cannot
        // be appended to the emptied feed.
        if (nextRequest != null) {
            nextRequest.dispose();
            nextRequest = null;
        }
        items.clear();
        stories.clear();
        resetState();
        onReset();
    }

    public abstract String getFeedName();

    public abstract boolean hasMore();

    /** Whether the feed has loaded its last page; hasMore answers the same question. */
    public boolean isCompleted() {
        // doNextRequest returns at once whenever this is true.
        return hasMore();
    }

    /** The feed's entries loaded so far. */
    public List<FeedItem> getItems() {
        return items;
    }

    public abstract void resetState();

    /** The feed's articles (its stories). */
    public List<Article> getArticles() {
        return stories;
    }

    /** The feed's articles as one flat list, in feed order (the stories), for paging through them. */
    public List<Article> getPlainList() {
        return stories;
    }

    /** The subscription of the next-page request that runs now, if any. */
    public io.reactivex.rxjava3.disposables.Disposable nextRequest;

    /**
     * Asks for the feed's next page while the feed is not complete and no request runs; the items
     * it brings are added to the feed. A failed request is logged, and the next call tries again.
     */
    public void doNextRequest() {
        // A request whose subscription is still live blocks a new one, so at most one page request
        // runs at a time.
        if (isCompleted() || (nextRequest != null && !nextRequest.isDisposed())) {
            return;
        }
        // Results arrive on the Android main thread, so items is appended there; on completion the
        // field is cleared so the next call can start.
        nextRequest = load()
                .observeOn(io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(this::addFeedItems, error -> logging.Logger2.error("BaseHomeFeed", error), () -> nextRequest = null);
    }
}
