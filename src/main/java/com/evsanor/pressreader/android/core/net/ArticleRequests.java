package com.evsanor.pressreader.android.core.net;

import com.evsanor.pressreader.android.core.Service;

import app.catalog.ArticleMapper;
import app.reading2.Article;
import io.reactivex.rxjava3.core.Single;

/**
 * Article requests of the content service.
 */
public final class ArticleRequests {

    /** The whole article with the given key. */
    public static Single<Article> fetch(Service service, String key) {
        ServiceRequest request = new ServiceRequest(service, "articles/GetArticle");
        request.uriBuilder.appendQueryParameter("key", key == null ? "" : key);
        request.uriBuilder.appendQueryParameter("options", "1");
        request.uriBuilder.appendQueryParameter("useContentProxy", "true");
        return request.execute().map(ArticleMapper.INSTANCE).map(article -> (Article) article);
    }

    /** Shares the article on the service; payload is the share's parameters as stored offline (JSON text). */
    public static Single<com.google.gson.JsonElement> share(Service service, String payload, String articleId) {
        ServiceRequest request = new ServiceRequest(service, "articles/Share");
        request.uriBuilder.appendQueryParameter("articleId", articleId == null ? "" : articleId);
        request.body = payload;
        request.contentType = "application/json; charset=UTF-8";
        return request.post();
    }
}
