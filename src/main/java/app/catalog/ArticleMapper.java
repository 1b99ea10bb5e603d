/*
 * Converts a Gson JSON element, read as an object, into an article through ArticleParser, as an
 * RxJava map step; the shared INSTANCE holds no state.
 */
package app.catalog;

import com.google.gson.JsonElement;

import io.reactivex.rxjava3.functions.Function;
import parsing.ArticleParser;

public final class ArticleMapper implements Function {
    public static final ArticleMapper INSTANCE = new ArticleMapper();

    @Override
    public final Object apply(final Object result) {
        return ArticleParser.parse(((JsonElement)result).getAsJsonObject());
    }
}
