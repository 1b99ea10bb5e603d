/*
 * Parses the first entry of the response's Articles array into an article through ArticleParser.
 */
package app.catalog;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import io.reactivex.rxjava3.functions.Function;
import parsing.ArticleParser;

public final class FirstArticleMapper implements Function {
    public static final FirstArticleMapper INSTANCE = new FirstArticleMapper();

    @Override
    public final Object apply(final Object result) {
        // An empty Articles array makes get(0) throw, and a missing Articles member yields null
        // and then a NullPointerException.
        JsonObject firstArticle = ((JsonElement)result).getAsJsonObject()
                .getAsJsonArray("Articles")
                .get(0)
                .getAsJsonObject();
        return ArticleParser.parse(firstArticle);
    }
}
