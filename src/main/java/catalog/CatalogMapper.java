/*
 * One Function with three behaviours, chosen by the constructor: a Catalog source gives mode 0, a
 * BaseHomeFeed gives mode 1, and a ProfileFeed gives mode 2. Each source is paired with a list
 * captured at construction. Mode 0 posts a catalog-loaded event with the incoming list and returns
 * the captured list. Mode 1 parses the Articles array from incoming JSON, indexes the articles by
 * Id, and attaches them to the captured feed items that reference them. Mode 2 returns an
 * Observable built from the incoming list.
 */
package catalog;

import bus.EventBus;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.catalog.Catalog;
import com.evsanor.pressreader.android.core.catalog.CustomCatalogXmlLoader;

import feed.ArticleItem;

import app.homefeed.BaseHomeFeed;
import app.homefeed.ProfileFeed;

import app.core.NetworkUtils;

import parsing.ArticleParser;

import app.reading2.Article;
import app.reading2.IssueSummary;

import app.catalog.TaskCallable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFromCallable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableJust;

public final class CatalogMapper implements Function {

    /**
     * Holds the Catalog, BaseHomeFeed or ProfileFeed, which apply casts back according to mode.
     */
    public final Object source;
    /**
     * The list captured at construction. Modes 0 and 1 return it, and mode 2 passes it to
     * TaskCallable.
     */
    public final List items;
    public final int mode;

    public CatalogMapper(Catalog catalog, List list) {
        mode = 0;
        this.source = catalog;
        this.items = list;
    }

    public CatalogMapper(BaseHomeFeed baseHomeFeed, List list) {
        mode = 1;
        this.source = baseHomeFeed;
        this.items = list;
    }

    public CatalogMapper(ProfileFeed profileFeed, List list) {
        mode = 2;
        this.source = profileFeed;
        this.items = list;
    }

    @Override
    public final Object apply(Object obj) {

        Observable observable;
        switch (mode) {
            case 0: {
                Catalog catalog = (Catalog) source;
                List homeSectionItems = items;
                List serializedInfo = (List) obj;
                Objects.requireNonNull(catalog);
                CustomCatalogXmlLoader.CatalogLoadedEvent event = new CustomCatalogXmlLoader.CatalogLoadedEvent(catalog, serializedInfo);
                // The incoming list goes only into the event; the stream continues with the
                // captured list.
                EventBus.instance.post(event);
                return homeSectionItems;
            }
            case 1: {

                BaseHomeFeed baseHomeFeed = (BaseHomeFeed) source;
                List feedItems = items;
                JsonElement jsonElement = (JsonElement) obj;
                Objects.requireNonNull(baseHomeFeed);

                final JsonElement jsonElementArticles = jsonElement.getAsJsonObject().get("Articles");

                // Only an array under Articles is processed; any other value leaves the feed items
                // untouched.
                if (jsonElementArticles.isJsonArray()) {
                    JsonArray articlesJsonArray = jsonElementArticles.getAsJsonArray();
                    // Progress is reported once as 1 of 1, even for an empty array, before any
                    // parsing.
                    baseHomeFeed.notifyProgress(articlesJsonArray, 1, 1);

                    if (articlesJsonArray.size() > 0) {
                        // Maps article id to parsed Article. An element whose Id read or parse
                        // throws is logged and skipped, so one bad element does not stop the rest.
                        // A repeated Id keeps the later article.
                        HashMap articlesHashMap = new HashMap(articlesJsonArray.size());
                        Iterator articlesIterator = articlesJsonArray.iterator();

                        while (articlesIterator.hasNext()) {
                            JsonElement articlesElement = (JsonElement) articlesIterator.next();
                            try {
                                String articleId = articlesElement.getAsJsonObject().get("Id").getAsString();
                                Article article = ArticleParser.parse(articlesElement.getAsJsonObject());
                                articlesHashMap.put(articleId, article);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Attach the loaded articles to the home articles that reference them.
                        for (Object feedItem : feedItems) {
                            if (feedItem instanceof ArticleItem) {
                                ArticleItem articleItem = (ArticleItem) feedItem;
                                Article parentHomeArticle = articleItem.article;
                                // Only items whose article already has a relatedArticles list are
                                // filled. For each section reference with a parsed match, the
                                // match is tagged with that reference's section and appended.
                                // Example: references A and B where only A parsed leave just A
                                // appended.
                                if (parentHomeArticle.relatedArticles != null) {
                                    for (IssueSummary sectionRefs : parentHomeArticle.sectionRefs) {
                                        if (articlesHashMap.containsKey(sectionRefs.id)) {
                                            Article article = (Article) articlesHashMap.get(sectionRefs.id);
                                            if (article != null) {
                                                article.setHomeSection(sectionRefs.section);
                                                articleItem.article.relatedArticles.add(article);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return feedItems;
            }
            default: {
                ProfileFeed profileFeed = (ProfileFeed) source;

                List feeds = items;
                List serializedInfo = (List) obj;
                Objects.requireNonNull(profileFeed);
                // With no network the incoming list is emitted unchanged. A null list throws
                // NullPointerException with the message "item is null".
                if (!NetworkUtils.isNetworkConnected()) {
                    Objects.requireNonNull(serializedInfo, "item is null");
                    observable = new ObservableJust(serializedInfo);
                } else {
                    final TaskCallable taskCallable = new TaskCallable(profileFeed, feeds, serializedInfo);
                    // With a network, TaskCallable gets the feed, the captured list and the
                    // incoming list. subscribeOn makes the callable run on the Android main thread
                    // once subscribed.
                    observable = new ObservableFromCallable(taskCallable).subscribeOn(AndroidSchedulers.mainThread());
                }
                return observable;
            }
        }
    }
}
