package com.evsanor.pressreader.android.reading.pelridor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evsanor.pressreader.android.reading.pelridor.preview.PreviewMode;
import com.thanthi.dtnext.dtnextapplication.R;

import app.pelridor.PelriDorConfig;
import app.pelridor.callbacks.UrlOverrideClient;
import app.pelridor.callbacks.ViewEventTask;
import app.reading2.Article;
import app.ui.listeners.ClickDispatcher;
import app.ui.listeners2.ActionClickListener;
import qi.ArticleVotes;
import util.Dimens;

/**
 * The reading flow as a web page: the page runs in a WebView, talks back through the callbacks
 * and is driven by articleController. When the page fails to load, an error with a retry button
 * shows instead.
 */
public class ArticleHtmlWebViewRoot extends FrameLayout {

    /** Name under which the page reaches the bridge and the article callback. */
    public static final String SCRIPT_NAME = "PelriDorApp";

    /**
     * What the page asks of the screen hosting it. Hosts override what they handle; the rest is
     * left alone.
     */
    public abstract static class Callbacks {
        public void navigateBack() {
        }

        public void setMode(PreviewMode mode) {
        }

        public void hideLoadingIndicator() {
        }

        public void showStartActivityPopup() {
        }

        public void onArticleComment(Article article, ArticleVotes comment) {
        }

        public void onArticleAction(Article article) {
        }

        public void editInterests() {
        }

        public void editPublications() {
        }

        public void addInterests(boolean fromEmptyState) {
        }

        public void updateTitleBar(String titleBar, boolean updateWeather) {
        }

        /** The page switched to its list of publications. */
        public void showPublications() {
        }

        /** The page switched to its list of articles. */
        public void showArticles() {
        }
    }

    /** What a reading flow tells the screen it is shown in. */
    public interface FlowListener {
        void onClose(Article article, boolean isAnimate, boolean animateBack);

        void onVisibilityChanged();

        void onIssueOpened();

        void onBookmark(Article article);

        void onExit();

        void onShowComments(Article article, ArticleVotes votes);

        void onMenuRequested();

        void onToolbarToggled(boolean visible);

        void onModeChanged(PreviewMode mode);
    }

    /**
     * A flow listener for screens that only go back, open articles and comments, and follow the
     * mode and the title: closing or leaving the flow goes back, and a mode change is a preview
     * mode change.
     */
    public interface Listener extends FlowListener {
        void onBack();

        void onOpenArticle(Article article);

        void onPreviewModeChanged(PreviewMode mode);

        void onTitleBarChanged(String title, boolean color);

        @Override
        default void onClose(Article article, boolean isAnimate, boolean animateBack) {
            onBack();
        }

        @Override
        default void onExit() {
            onBack();
        }

        @Override
        default void onModeChanged(PreviewMode mode) {
            onPreviewModeChanged(mode);
        }

        @Override
        default void onVisibilityChanged() {
        }

        @Override
        default void onIssueOpened() {
        }

        @Override
        default void onBookmark(Article article) {
        }

        @Override
        default void onMenuRequested() {
        }

        @Override
        default void onToolbarToggled(boolean visible) {
        }
    }

    public final WebView webView;
    public final PelriDor articleController;
    public final LinearLayout errorView;
    public final ImageButton backButton;
    public final ImageButton optionsButton;
    public Callbacks callbacks;
    /** The page to load; null loads the reading service's base address. */
    public String pageUrl;

    public ArticleHtmlWebViewRoot(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public ArticleHtmlWebViewRoot(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        articleController = new PelriDor(this, webView);
        webView.setWebViewClient(new UrlOverrideClient(articleController) {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                showError();
            }
        });
        webView.addJavascriptInterface(new Bridge(), SCRIPT_NAME);
        webView.addJavascriptInterface(articleController.new ArticleCallback(), SCRIPT_NAME + "Articles");
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        int buttonSize = Dimens.dpToPx(48);
        backButton = new ImageButton(context);
        backButton.setImageResource(android.R.drawable.ic_menu_revert);
        backButton.setBackgroundColor(Color.TRANSPARENT);
        backButton.setOnClickListener(new ClickDispatcher(this));
        addView(backButton, new LayoutParams(buttonSize, buttonSize, Gravity.TOP | Gravity.START));
        optionsButton = new ImageButton(context);
        optionsButton.setImageResource(android.R.drawable.ic_menu_more);
        optionsButton.setBackgroundColor(Color.TRANSPARENT);
        optionsButton.setOnClickListener(new ClickDispatcher(this));
        addView(optionsButton, new LayoutParams(buttonSize, buttonSize, Gravity.TOP | Gravity.END));

        errorView = new LinearLayout(context);
        errorView.setOrientation(LinearLayout.VERTICAL);
        errorView.setGravity(Gravity.CENTER);
        errorView.setBackgroundColor(Color.WHITE);
        TextView message = new TextView(context);
        message.setText(R.string.error_contacting_server_retry);
        message.setGravity(Gravity.CENTER);
        errorView.addView(message);
        Button retry = new Button(context);
        retry.setText(android.R.string.ok);
        retry.setOnClickListener(new ActionClickListener(this));
        errorView.addView(retry);
        errorView.setVisibility(GONE);
        addView(errorView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The back button goes back; the options button asks the page for its options. */
    public static void onViewClicked(ArticleHtmlWebViewRoot root, View v) {
        if (v == root.backButton) {
            if (root.callbacks != null) {
                root.callbacks.navigateBack();
            }
        } else if (v == root.optionsButton) {
            root.showOptions();
        }
    }

    /** (Re)loads the page, hiding the error. */
    public void loadPage() {
        errorView.setVisibility(GONE);
        String url = pageUrl;
        if (TextUtils.isEmpty(url)) {
            PelriDorConfig config = PelriDorConfig.getInstance().getValue();
            url = config != null ? config.baseUrl : null;
        }
        if (TextUtils.isEmpty(url)) {
            showError();
            return;
        }
        webView.loadUrl(url);
    }

    /** Opens the page's options menu. */
    public void showOptions() {
        articleController.evaluateJs("TextViewAPI.ShowOptions()");
    }

    /** Opens the article in the page. */
    public void openArticle(Article article) {
        articleController.evaluateJs(String.format("TextViewAPI.OpenArticle('%s')", article.getArticleId()));
    }

    public void showError() {
        post(new Runnable() {
            @Override
            public void run() {
                errorView.setVisibility(VISIBLE);
            }
        });
    }

    /** The page's calls; each is handed to the callbacks, when set. */
    public class Bridge {
        @JavascriptInterface
        public void navigateBack() {
            if (callbacks != null) {
                callbacks.navigateBack();
            }
        }

        @JavascriptInterface
        public void setMode(String mode) {
            if (callbacks != null) {
                try {
                    callbacks.setMode(PreviewMode.valueOf(mode));
                } catch (IllegalArgumentException e) {
                    // A mode this version does not know leaves the mode unchanged
                }
            }
        }

        @JavascriptInterface
        public void pageLoaded() {
            post(articleController::onPageReady);
            if (callbacks != null) {
                callbacks.hideLoadingIndicator();
                callbacks.showStartActivityPopup();
            }
        }

        @JavascriptInterface
        public void editInterests() {
            if (callbacks != null) {
                callbacks.editInterests();
            }
        }

        @JavascriptInterface
        public void editPublications() {
            if (callbacks != null) {
                callbacks.editPublications();
            }
        }

        @JavascriptInterface
        public void addInterests(boolean fromEmptyState) {
            if (callbacks != null) {
                callbacks.addInterests(fromEmptyState);
            }
        }

        @JavascriptInterface
        public void updateTitleBar(String titleBar, boolean updateWeather) {
            if (callbacks != null) {
                callbacks.updateTitleBar(titleBar, updateWeather);
            }
        }

        /** subview is "publications" or "articles". */
        @JavascriptInterface
        public void switchView(final String subview) {
            post(new ViewEventTask(articleController, java.util.Collections.singletonMap("subview", subview), 0));
        }
    }
}
