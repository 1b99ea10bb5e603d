package com.evsanor.pressreader.android.search;

import android.app.Activity;
import android.content.Context;

/**
 * The screen that shows search results: a publication picked from them opens through the router
 * of its activity. inputController is the search field whose keyboard is hidden when a result is
 * picked.
 */
public abstract class SearchResultsHandler {
    public SearchView inputController;

    public abstract Activity getHostActivity();

    /** The context the results are shown in: the host activity. */
    public Context getHostContext() {
        return getHostActivity();
    }
}
