/*
 * Turns the zipped article-batch responses of PlainFeedProvider's translated load into one flat
 * list of articles. Each response's "Articles" array is parsed entry by entry, keeping the order
 * of responses and of the entries within them.
 */
package app.homefeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import parsing.ArticleParser;
import app.reading2.Article;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.functions.Function;

public class ArticleListFlattener implements Function {
    public final PlainFeedProvider owner;

    public ArticleListFlattener(PlainFeedProvider plainFeedProvider) {
        this.owner = plainFeedProvider;
    }

    @Override
    public Object apply(Object o) throws Exception {
        // SingleZipIterable hands over an array with one JSON response per batch request, in the
        // order the requests were listed.
        Object[] responses = (Object[]) o;
        List<Article> articles = new ArrayList<Article>();
        for (Object item : responses) {
            JsonArray articleItems = ((JsonElement) item).getAsJsonObject().get("Articles").getAsJsonArray();

            for (JsonElement element : articleItems) {
                try {
                    // A RuntimeException while parsing one entry does not stop the batch; only
                    // that entry takes the fallback below.
                    Article a = ArticleParser.parse(element.getAsJsonObject());
                    articles.add(a);
                } catch (RuntimeException e) {
                    // fall back to the article already known to the layout
                    Article a = this.owner.layout.findArticleById(element.getAsJsonObject().get("ArticleId").getAsString());
                    articles.add(a);
                }
            }
        }

        return articles;
    }
}
