/*
 * WebView that loads HTML strings, external addresses or raw resources, and reports load start,
 * progress and page title to an optional listener. Whether a finished page reports its own title
 * or defaultTitle depends on the url field. Loading an external resource sets it, loading a raw
 * resource clears it, and loading a plain string leaves it as it was.
 */
package com.evsanor.pressreader.android.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.evsanor.pressreader.android.core.catalog.Publication;

import streams.StreamUtils;

public class WebViewerLayout extends WebView {
    private String defaultTitle;
    private String url;
    public WebViewerListener listener;

    public WebViewerLayout(Context context) {
        super(context);
        init();
    }

    public WebViewerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WebViewerLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public final void loadPageContent(PageType page) {
        loadPageContent(page, null, 0);
    }

    public void loadPageContent(PageType page, Publication publication, int position) {
    }

    public void loadContent(String content) {
        loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
    }

    public void loadExternalResource(String url) {
        this.url = url;
        loadUrl(this.url);
    }

    /**
     * url is cleared even when res is 0, so later titles fall back to defaultTitle. A read failure
     * is logged and loads an empty page instead of throwing.
     */
    public void loadInternalResource(int res) {
        url = "";
        if (res == 0) {
            return;
        }
        
        StringBuilder builder;
        try {
            builder = StreamUtils.read(getResources().openRawResource(res));
        } catch (Exception e) {
            e.printStackTrace();
            builder = new StringBuilder();
        }
        // The asset folder is the base URL, so relative references in the resource resolve against
        // the app's assets.
        loadDataWithBaseURL("file:///android_asset/", builder.toString(), "text/html", "utf-8", null);
    }

    @Override
    public void onDetachedFromWindow() {
        // The client is removed before the blank page loads, so that load does not reach
        // onLoadStarted or onPageFinished.
        setWebViewClient(null);
        loadDataWithBaseURL("about:blank", "", "text/html", "utf-8", null);
        super.onDetachedFromWindow();
    }
    
    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                String title;
                // With an empty url and no non-empty defaultTitle the method returns early, so
                // neither the listener nor the base onPageFinished is called.
                if (!TextUtils.isEmpty(WebViewerLayout.this.url)) {
                    title = view.getTitle();
                } else if (defaultTitle != null && defaultTitle.length() != 0) {
                    title = defaultTitle;
                } else {
                    return;
                }
                if (listener != null) {
                    listener.onTitleChanged(title);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                if (listener != null) {
                    listener.onLoadStarted();
                }
                super.onPageStarted(view, url, favicon);
            }
        });
        setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Each callback checks listener for null, so the view works with no listener
                // attached.
                if (listener != null) {
                    listener.onProgressChanged2(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }

        });
    }

    public interface WebViewerListener {
        void onLoadStarted();
        void onProgressChanged2(int progress);
        void onTitleChanged(String title);
    }
}
