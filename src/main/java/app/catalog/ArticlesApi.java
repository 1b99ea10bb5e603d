/*
 * Builds catalog service requests for articles. One fetches a single article and maps its JSON
 * through ArticleMapper; the other asks for items of several articles at once and returns the raw
 * JSON. Only getArticle moves its work to the io scheduler; getArticleItems leaves the scheduler
 * to the caller.
 */
package app.catalog;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import app.reading2.Article;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.schedulers.Schedulers;

public class ArticlesApi {

    public static Single<Article> getArticle(Service aServer, String articleId) {
        ServiceRequest request = new ServiceRequest(aServer,
                "v1/articles/" + articleId);

        request.uriBuilder.appendQueryParameter("confirm", "true");
        // articleFields is sent as the decimal text of Integer.MAX_VALUE, which is 2147483647.
        String fieldsText = Integer.toString(Integer.MAX_VALUE);
        request.uriBuilder.appendQueryParameter("articleFields", fieldsText != null ? fieldsText : "");
        // Subscription happens on the io scheduler, and the response JSON object becomes an
        // Article through ArticleMapper.
        return request.get()
                .subscribeOn(Schedulers.io())
                .map(ArticleMapper.INSTANCE);
    }

    public static Single<JsonElement> getArticleItems(
            Service aServer,
            Collection<String> articles,
            String itemType,
            Map<String, String> additionalParams
    ) {
        StringBuilder builder = new StringBuilder();
        Iterator iterator = articles.iterator();

        // Each id is followed by a comma, so ids a and b give "a,b," with a trailing comma, and an
        // empty collection gives an empty string.
        while (iterator.hasNext()) {
            String article = (String) iterator.next();
            builder.append(article).append(",");
        }

        ServiceRequest request = new ServiceRequest(aServer, "articles/GetItems");
        String articleText = builder.toString();
        if (articleText == null) {
            articleText = "";
        }

        request.uriBuilder.appendQueryParameter("articles", articleText);
        request.uriBuilder.appendQueryParameter("pages", "");
        request.uriBuilder.appendQueryParameter("options", "1");
        request.uriBuilder.appendQueryParameter("comment", "LatestByAll");
        request.uriBuilder.appendQueryParameter("viewType", itemType != null ? itemType : "");
        if (additionalParams != null) {
            for (String key : additionalParams.keySet()) {
                request.addParameter(key, additionalParams.get(key));
            }
        }

        return request.get();
    }
}
