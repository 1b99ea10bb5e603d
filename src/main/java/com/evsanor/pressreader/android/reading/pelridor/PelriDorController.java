package com.evsanor.pressreader.android.reading.pelridor;

import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.events.ActionRunnable;
import app.hotspot.HotspotTask;
import app.reading2.Article;
import app.reading2.ArticleSet;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Drives the web page of an issue: it prepares what the page asks for (the pages and its
 * articles, as JSON) off the main thread, runs scripts in the page and opens the articles the
 * page picks in articleView.
 */
public class PelriDorController {

    /** What the page reads once ready is true. */
    public static class State {
        /** The pages as a JSON array: number, name, size and section of each. */
        public String pagesJson;
        /** One JSON object per article of the issue. */
        public List<JSONObject> articleItems;
        public volatile boolean ready;
    }

    public final State state = new State();
    /** The view the page is shown in; an ArticleHtmlWebViewRoot. */
    public final View articleView;
    public final WebView webView;
    public ArticleSet articleSet;

    public PelriDorController(View articleView, WebView webView) {
        this.articleView = articleView;
        this.webView = webView;
    }

    /**
     * Shows the issue: its pages and articles are prepared on a background thread, after which
     * state.ready is set.
     */
    public Disposable setArticleSet(ArticleSet articleSet) {
        this.articleSet = articleSet;
        state.ready = false;
        return Completable.fromAction(new HotspotTask(this)).subscribeOn(Schedulers.io()).subscribe();
    }

    /** The articles as the page lists them: id, title, page number and section. */
    public List<JSONObject> buildArticleItems(List<Article> articles) {
        List<JSONObject> items = new ArrayList<>();
        if (articles == null) {
            return items;
        }
        for (Article article : articles) {
            JSONObject item = new JSONObject();
            try {
                item.put("Id", article.getArticleId());
                item.put("Title", article.getShortTitle());
                item.put("PageNumber", article.page != null ? article.page.index : 0);
                item.put("SectionName", article.getSectionName());
                items.add(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return items;
    }

    /** Runs the script in the page; it may be called from any thread. */
    public void evaluateScript(final String script) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }

    /**
     * The page's calls about articles. An article the page opens is looked up in the issue and
     * opened in articleView on the main thread.
     */
    public class ArticleCallback {
        public final PelriDorController outer = PelriDorController.this;

        @JavascriptInterface
        public void openArticle(String articleId) {
            Article article = articleSet != null ? articleSet.findArticleById(articleId) : null;
            if (article != null) {
                articleView.post(new ActionRunnable(this, article));
            }
        }

        @JavascriptInterface
        public String getPages() {
            return state.ready ? state.pagesJson : null;
        }

        @JavascriptInterface
        public String getArticles() {
            return state.ready ? state.articleItems.toString() : null;
        }
    }
}
