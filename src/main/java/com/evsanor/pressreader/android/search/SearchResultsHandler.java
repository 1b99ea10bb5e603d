package com.evsanor.pressreader.android.search;

import android.app.Activity;

/**
 * The screen that shows search results: a publication picked from them opens through the router
 * of its activity.
 */
public interface SearchResultsHandler {
    Activity getHostActivity();
}
