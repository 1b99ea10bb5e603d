/*
 * Turns a v2 search JSON response into a list of FeedItems. As side effects it writes
 * continuationToken and queryTokens back onto the SearchDataSource it was created with. Missing or
 * malformed items leave the list empty, and single articles that fail are logged and skipped.
 */
package app.search;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import feed.FeedItem;
import io.reactivex.rxjava3.functions.Function;
import logging.Logger2;
import mappers.ArticleMapper;

public final class V2SearchResponseMapper<T, R> implements Function {
    public final SearchDataSource viewModel;

    public V2SearchResponseMapper(SearchDataSource viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Object apply(Object t) {
        JsonElement response = (JsonElement) t;

        // A response that is not a JSON object throws here, which Rx passes on as an error of the
        // Single.
        JsonObject jObject2 = response.getAsJsonObject();

        ArrayList<FeedItem> result = new ArrayList<>();
        
        if (jObject2.has("continuationToken")) {
            viewModel.continuationToken = jObject2.get("continuationToken").getAsInt();
        }
        
        // The user's query is always the first token, which requires searchArticleParams to be set
        // before mapping.
        List<String> queryTokens = CollectionsKt.mutableListOf(new String[]{viewModel.searchArticleParams.request.getQuery()});
        if (jObject2.has("queryTokens")) {
            Iterable<JsonElement> tokensArray = jObject2.get("queryTokens").getAsJsonArray();
            // The capacity argument is only a sizing hint; every token is added whatever its
            // value.
            ArrayList<String> tokens = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tokensArray, 10));
            for (JsonElement it : tokensArray) {
                tokens.add(it.getAsString());
            }
            queryTokens.addAll(tokens);
        }

        viewModel.queryTokens = queryTokens;
       
        if (jObject2.has("items")) {
            JsonElement articlesArray = jObject2.get("items");
            // A missing, non-array or empty items field gives an empty result list.
            if (articlesArray.isJsonArray()) {
                if (articlesArray.getAsJsonArray().size() > 0) {
                    ArticleMapper mapper = new ArticleMapper(6);
                    articlesArray.getAsJsonArray().forEach(article -> {
                        // Each article is mapped on its own. A throwing one is logged and a null
                        // one is dropped, so one bad entry does not fail the whole page.
                        try {
                            FeedItem item = mapper.map(article.getAsJsonObject(), true);

                            if (item != null) {
                                result.add(item);
                            }
                        } catch (Throwable err) {
                            Logger2.error("SearchRepository", err);
                        }
                    });
                }
            }
        }
        
        return result;
    }
}
