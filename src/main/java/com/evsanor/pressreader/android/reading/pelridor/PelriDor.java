package com.evsanor.pressreader.android.reading.pelridor;

import android.app.Activity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.bluelinelabs.conductor.Router;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.di2.ServiceLocator;
import app.events.ActionRunnable;
import app.hotspot.HotspotTask;
import app.navigation2.ActivityRegistry;
import app.pelridor.callbacks.AnalyticProfileCallback;
import app.pelridor.callbacks.ConfigLoadCallback;
import app.pelridor.callbacks.ConfigurationCallback;
import app.pelridor.callbacks.FileChooserClient;
import app.pelridor.callbacks.JumpToPageTask;
import app.pelridor.callbacks.PelriDorTask;
import app.pelridor.callbacks.TocLoadTask;
import app.reading2.Article;
import app.reading2.ArticleSet;
import app.reading2.Issue;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * The text reader of an issue as a web page (the page script's TextViewAPI): it prepares the
 * issue's table of contents (its pages and articles, as JSON) off the main thread, hands it to the
 * page once both are ready, runs scripts in the page and answers what the page asks for through
 * its script interface (PelriDorHolder, "jwindow"): the issue's analytic profile, its actions,
 * purchases, sign-in and switching views. Articles the page picks open in webRoot.
 */
public class PelriDor {

    /** Name under which the page reaches the reader's script interface. */
    public static final String SCRIPT_NAME = "jwindow";

    /** The table of contents, as the page is given it once ready is true. */
    public static class State {
        /** The issue's pages as a JSON array: number, name, size and section of each. */
        public String pages;
        /** One JSON object per article of the issue. */
        public List<JSONObject> articles;
        public volatile boolean ready;
    }

    public final State toc = new State();
    /** The view the page is shown in; an ArticleHtmlWebViewRoot. */
    public final View webRoot;
    public final WebView webView;
    public final Activity activity;
    public final FileChooserClient fileChooser;
    public final CompositeDisposable disposables = new CompositeDisposable();
    public ArticleSet articleSet;
    /** The issue read, and its service. */
    public Issue issue;
    public Service service;
    public boolean translationSupported;
    /** Set once the page has been given the table of contents. */
    public volatile boolean dataLoaded;
    /** Set once the page has loaded and asked for its data. */
    public boolean pageReady;
    /** Asks the page for its tooltip elements once the data is in. */
    public final Runnable tooltipRunnable = new PelriDorTask(this, 0);
    public final Runnable dataReadyRunnable = tooltipRunnable;

    public PelriDor(View webRoot, WebView webView) {
        this.webRoot = webRoot;
        this.webView = webView;
        this.activity = ActivityRegistry.findActivity(webView.getContext());
        fileChooser = new FileChooserClient(activity);
        webView.setWebChromeClient(fileChooser);
        webView.addJavascriptInterface(new PelriDorHolder(this), SCRIPT_NAME);
    }

    /**
     * Shows the issue: its pages and articles are prepared on a background thread, after which
     * the table of contents goes to the page, once the page has loaded.
     */
    public Disposable setArticleSet(ArticleSet articleSet) {
        this.articleSet = articleSet;
        LibraryItem item = articleSet.getLibraryItem();
        issue = articleSet.getIssue();
        if (issue == null && item != null) {
            issue = new Issue(item.getIssueId(), item.getTitle());
            issue.libraryItem = item;
        }
        service = item != null ? ServiceLocator.getInstance().getServiceManager().findByName(item.getServiceName()) : null;
        if (service == null) {
            service = ServiceLocator.getInstance().getServiceManager().getCurrent();
        }
        toc.ready = false;
        dataLoaded = false;
        Disposable disposable = Completable.fromAction(new HotspotTask(this)).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(this::sendToc);
        disposables.add(disposable);
        return disposable;
    }

    /** The page has loaded: it gets the table of contents when it is ready, and its actions. */
    public void onPageReady() {
        pageReady = true;
        sendToc();
        new PelriDorTask(this, 1).run();
        if (service == null) {
            return;
        }
        disposables.add(new ServiceRequest(service, "articles/GetTranslationLanguages").get()
                .map(json -> json.getAsJsonObject().has("translation") && json.getAsJsonObject().getAsJsonObject("translation").size() > 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConfigLoadCallback(this, 0), error -> new ConfigLoadCallback(this, 0).accept(Boolean.FALSE)));
    }

    /** Hands the table of contents to the page once both the page and the data are ready. */
    public void sendToc() {
        if (pageReady && toc.ready && !dataLoaded) {
            new TocLoadTask(this, 1).run();
        }
    }

    /** The page's analytic profile of the issue: its trackers, or an empty list when they fail. */
    public void loadAnalyticProfile() {
        disposables.add(ServiceLocator.getInstance().getSettingsProvider().repository.loadIssues(issue)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AnalyticProfileCallback(this, 0), new ConfigurationCallback(this, 0)));
    }

    /** The trackers of the issue, as the page asks for them under 'getConfiguration'. */
    public void loadConfiguration() {
        disposables.add(ServiceLocator.getInstance().getSettingsProvider().repository.loadIssues(issue)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ConfigurationCallback(this, 1), new ConfigLoadCallback(this, 2)));
    }

    /** The reader moved to the page with the given number: the page jumps there too. */
    public void jumpToPage(int pageIndex) {
        if (issue != null) {
            issue.pageIndex = pageIndex;
            webView.post(new JumpToPageTask(this));
        }
    }

    /** The configs as the page reads them: a JSON array. */
    public String configJson(List configs) {
        return new Gson().toJson(configs != null ? configs : new ArrayList<>());
    }

    /** Whether the page has its table of contents. */
    public boolean isReady() {
        return dataLoaded;
    }

    /** The router of the activity the page is shown in. */
    public Router getRouter() {
        return ActivityRegistry.findRouter(webView.getContext());
    }

    public void postDelayed(Runnable runnable, long delay) {
        webView.postDelayed(runnable, delay);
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
    public void evaluateJs(final String script) {
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, null);
            }
        });
    }

    /** Stops the work still running for the page. */
    public void release() {
        disposables.clear();
        webView.removeCallbacks(tooltipRunnable);
    }

    /**
     * The page's calls about articles. An article the page opens is looked up in the issue and
     * opened in webRoot on the main thread.
     */
    public class ArticleCallback {
        public final PelriDor outer = PelriDor.this;

        @JavascriptInterface
        public void openArticle(String articleId) {
            Article article = articleSet != null ? articleSet.findArticleById(articleId) : null;
            if (article != null) {
                webRoot.post(new ActionRunnable(this, article));
            }
        }
    }
}
