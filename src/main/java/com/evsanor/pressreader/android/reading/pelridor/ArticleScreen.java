package com.evsanor.pressreader.android.reading.pelridor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.google.gson.Gson;

import java.util.Map;

import app.events.PairRunnable;
import app.events.SwitchRunnable;
import opinion.Opinion;

/**
 * One article shown as a web page. The page can open an opinion (a columnist's feed), which the
 * presenter publishes, and close the screen.
 */
public class ArticleScreen extends FrameLayout {

    /** Name under which the page reaches the script interface. */
    public static final String SCRIPT_NAME = "ArticleApp";

    /** Receives the opinions the page opens. */
    public interface Presenter {
        void publish(Opinion opinion);
    }

    /** The web view the article is shown in. */
    public final WebView article;
    public final Presenter presenter;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public ArticleScreen(Context context, Presenter presenter) {
        super(context);
        this.presenter = presenter;
        article = new WebView(context);
        article.getSettings().setJavaScriptEnabled(true);
        article.addJavascriptInterface(new ScriptInterface(), SCRIPT_NAME);
        addView(article, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Stops the page and frees the web view. */
    public void destroy() {
        article.stopLoading();
        removeView(article);
        article.destroy();
    }

    /** The page's calls; they run on the main thread. */
    public class ScriptInterface {
        public final ArticleScreen owner = ArticleScreen.this;

        /** json holds the opinion's fields, its webName among them. */
        @JavascriptInterface
        public void openOpinion(String json) {
            Map map = new Gson().fromJson(json, Map.class);
            if (map != null) {
                post(new PairRunnable(this, map));
            }
        }

        @JavascriptInterface
        public void close() {
            post(new SwitchRunnable(this));
        }
    }
}
