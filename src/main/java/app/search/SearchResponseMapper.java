/*
 * Rx mapping function that turns one article-search response into a list of FeedItem. It
 * increments the data source's continuation token and collects the RegionId values of the returned
 * items. It then fetches those articles in one blocking ArticlesApi call and maps each article
 * with ArticleMapper. A missing or empty part in either response gives an empty list rather than
 * an error.
 */
package app.search;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.catalog.ArticlesApi;
import app.di2.ServiceLocator;
import feed.FeedItem;
import logging.Logger2;
import mappers.ArticleMapper;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.schedulers.Schedulers;

public final class SearchResponseMapper<T, R> implements Function {
    public final SearchDataSource repository;

    public SearchResponseMapper(SearchDataSource repository) {
        this.repository = repository;
    }

    @Override
    public Object apply(Object o) {
        JsonElement response = (JsonElement) o;
        Intrinsics.checkNotNullParameter(response, "response");
        SearchDataSource searchViewModel = this.repository;
        JsonObject jObject = response.getAsJsonObject();
        Intrinsics.checkNotNullExpressionValue(jObject, "response.asJsonObject");
        // The token is incremented before any check, so it advances even when this response ends
        // in an empty list.
        searchViewModel.continuationToken++;
        ArrayList list;
        if (jObject.has("Items")) {
            JsonElement items = jObject.get("Items");
            Intrinsics.checkNotNullExpressionValue(items, "jObject.get(\"Items\")");
            // A missing, non-array or empty Items value skips straight to the empty result at the
            // end.
            if (items.isJsonArray() && items.getAsJsonArray().size() > 0) {
                JsonArray jArray = items.getAsJsonArray();
                // Collecting ids in a set means each id is requested only once, even if several
                // items share it.
                HashSet set = new HashSet<>();
                for (JsonElement item : jArray) {
                    Intrinsics.checkNotNullExpressionValue(item, "item");
                    JsonObject itemAsJsonObject = item.getAsJsonObject();
                    // Items with no RegionId, or with a JSON null there, contribute nothing to the
                    // request.
                    if (itemAsJsonObject.get("RegionId") != null) {
                        JsonElement element = itemAsJsonObject.get("RegionId");
                        Intrinsics.checkNotNullExpressionValue(element, "itemAsJsonObject[\"RegionId\"]");
                        if (!element.isJsonNull()) {
                            JsonElement regionElement = itemAsJsonObject.get("RegionId");
                            Intrinsics.checkNotNullExpressionValue(regionElement, "itemAsJsonObject[\"RegionId\"]");
                            String regionId = regionElement.getAsString();
                            itemAsJsonObject.addProperty("", regionId);
                            itemAsJsonObject.addProperty("Type", Integer.valueOf(1));
                            set.add(regionId);
                        }
                    }
                }
                HashMap queryMap = new DefaultStringMap();
                queryMap.put("language", null);
                queryMap.put("language", null);
                ServiceLocator serviceLocator = ServiceLocator.getInstance();
                Intrinsics.checkNotNullExpressionValue(serviceLocator, "ServiceLocator.getInstance()");
                // blockingGet makes apply wait for the article request on the computation
                // scheduler, so this mapper must not run on the main thread; a failed request is
                // rethrown out of apply.
                JsonElement loadedData = (JsonElement) ArticlesApi.getArticleItems(serviceLocator.getReviewProvider().getCurrent(), set, "search", queryMap).subscribeOn(Schedulers.computation()).blockingGet();
                // Without a loaded response holding a present, non-null Articles value, control
                // falls through to the empty list.
                if (loadedData != null) {
                    JsonObject dataJsonObject = loadedData.getAsJsonObject();
                    if (dataJsonObject.has("Articles")) {
                        JsonElement articles = dataJsonObject.get("Articles");
                        Intrinsics.checkNotNullExpressionValue(articles, "loadedDataJsonObject[\"Articles\"]");
                        if (!articles.isJsonNull()) {
                            JsonElement articlesElement = loadedData.getAsJsonObject().get("Articles");
                            Intrinsics.checkNotNullExpressionValue(articlesElement, "loadedData.asJsonObject[\"Articles\"]");
                            JsonArray articlesArray = articlesElement.getAsJsonArray();
                            ArrayList elements = new ArrayList<>(articlesArray.size());
                            for (JsonElement article : articlesArray) {
                                Intrinsics.checkNotNullExpressionValue(article, "");
                                elements.add(article);
                            }
                            list = new ArrayList<>(articlesArray.size());
                            // Each article is mapped on its own: one that throws is logged and
                            // skipped, and one that maps to null is dropped. For example, five
                            // articles with one failure yield four items.
                            ArticleMapper parser = new ArticleMapper(6);
                            for (JsonElement article : (ArrayList<JsonElement>) elements) {
                                JsonObject articleJsonObject = article.getAsJsonObject();
                                try {
                                    FeedItem feedItem = parser.map(articleJsonObject, false);
                                    if (feedItem != null) {
                                        list.add(feedItem);
                                    }
                                } catch (Throwable e) {
                                    Logger2.warning("SearchRepository", e);
                                }
                            }
                            return list;
                        }
                    }
                }
            }
        }

        list = new ArrayList<>();
        return list;
    }
}
