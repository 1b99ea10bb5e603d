package com.evsanor.pressreader.android.reading.pelridor;

import android.webkit.WebView;

import com.bluelinelabs.conductor.Router;

import app.navigation2.ActivityRegistry;

/**
 * The web view an article of the reading flow is shown in.
 */
public class ArticleView {

    /**
     * Gives the router of the screen that shows an article's web content, for the tasks that
     * open documents or other screens from it.
     */
    public static class RouterProvider {
        public final WebView content;

        public RouterProvider(WebView content) {
            this.content = content;
        }

        /** The router of the activity the content is shown in. */
        public Router getRouter() {
            return ActivityRegistry.findRouter(content.getContext());
        }
    }
}
