package app.search;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import app.catalog.ArticlesApi;
import app.di2.ServiceLocator;
import feed.FeedItem;
import logging.Logger2;
import parsing.ArticleParser;
import e7.p_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import yl.h_2;

public final class SearchResponseMapper<T, R> implements h_2 {
    public final SearchViewModel2 repository;

    public SearchResponseMapper(SearchViewModel2 repository) {
        this.repository = repository;
    }

    @Override
    public Object apply(Object o) {
        JsonElement response = (JsonElement) o;
        p_2.e(response, "response");
        SearchViewModel2 searchViewModel = this.repository;
        JsonObject jObject = response.getAsJsonObject();
        p_2.d(jObject, "response.asJsonObject");
        searchViewModel.continuationToken++;
        ArrayList list;
        if (jObject.has("Items")) {
            JsonElement items = jObject.get("Items");
            p_2.d(items, "jObject.get(\"Items\")");
            if (items.isJsonArray() && items.getAsJsonArray().size() > 0) {
                JsonArray jArray = items.getAsJsonArray();
                HashSet set = new HashSet<>();
                for (JsonElement item : jArray) {
                    p_2.d(item, "item");
                    JsonObject itemAsJsonObject = item.getAsJsonObject();
                    if (itemAsJsonObject.get("RegionId") != null) {
                        JsonElement element = itemAsJsonObject.get("RegionId");
                        p_2.d(element, "itemAsJsonObject[\"RegionId\"]");
                        if (!element.isJsonNull()) {
                            JsonElement regionElement = itemAsJsonObject.get("RegionId");
                            p_2.d(regionElement, "itemAsJsonObject[\"RegionId\"]");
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
                p_2.d(serviceLocator, "ServiceLocator.getInstance()");
                JsonElement loadedData = (JsonElement) ArticlesApi.getArticleItems(serviceLocator.getReviewProvider().getActiveService(), set, "search", queryMap).z(rm.a_2.b).e();
                if (loadedData != null) {
                    JsonObject dataJsonObject = loadedData.getAsJsonObject();
                    if (dataJsonObject.has("Articles")) {
                        JsonElement articles = dataJsonObject.get("Articles");
                        p_2.d(articles, "loadedDataJsonObject[\"Articles\"]");
                        if (!articles.isJsonNull()) {
                            JsonElement articlesElement = loadedData.getAsJsonObject().get("Articles");
                            p_2.d(articlesElement, "loadedData.asJsonObject[\"Articles\"]");
                            JsonArray articlesArray = articlesElement.getAsJsonArray();
                            ArrayList elements = new ArrayList<>(articlesArray.size());
                            for (JsonElement article : articlesArray) {
                                p_2.d(article, "");
                                elements.add(article);
                            }
                            list = new ArrayList<>(articlesArray.size());
                            ArticleParser parser = new ArticleParser(6);
                            for (JsonElement article : (ArrayList<JsonElement>) elements) {
                                JsonObject articleJsonObject = article.getAsJsonObject();
                                try {
                                    FeedItem feedItem = parser.parse(articleJsonObject);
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
