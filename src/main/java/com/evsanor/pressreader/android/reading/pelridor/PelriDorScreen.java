package com.evsanor.pressreader.android.reading.pelridor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.json.JSONException;
import org.json.JSONObject;

import app.events.PairRunnable;
import app.events.SwitchRunnable;

/**
 * A reading-flow web page in its own screen. The page can start a search and open the screen it
 * asks for, which reports back under request code 1984.
 */
public class PelriDorScreen extends FrameLayout {

    /** Name under which the page reaches the script interface. */
    public static final String SCRIPT_NAME = "PelriDorApp";

    /** The context the screen was created in; its router opens the screens the page asks for. */
    public final Context item;
    public final WebView webView;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public PelriDorScreen(Context context) {
        super(context);
        item = context;
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(new ScriptInterface(), SCRIPT_NAME);
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The page's calls; they run on the main thread. */
    public class ScriptInterface {
        public final PelriDorScreen owner = PelriDorScreen.this;

        /** json holds the search text under "filter". */
        @JavascriptInterface
        public void search(String json) {
            try {
                post(new PairRunnable(this, new JSONObject(json)));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void openForResult() {
            post(new SwitchRunnable(PelriDorScreen.this));
        }
    }
}
