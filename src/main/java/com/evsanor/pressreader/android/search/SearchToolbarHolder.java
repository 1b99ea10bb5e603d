package com.evsanor.pressreader.android.search;

import android.view.View;

import app.ui.listeners.ClickDispatcher;

/**
 * The search toolbar of the reading screen: its search field (toolbar.searchView) and the button
 * that looks the typed query up in the downloaded issues, showing what it finds in a popup
 * (ClickDispatcher).
 */
public class SearchToolbarHolder {
    public final Toolbar toolbar;

    public SearchToolbarHolder(SearchView searchView, View searchButton) {
        this.toolbar = new Toolbar(searchView);
        searchButton.setOnClickListener(new ClickDispatcher(this));
    }

    /** The views of the toolbar. */
    public static class Toolbar {
        public final SearchView searchView;

        public Toolbar(SearchView searchView) {
            this.searchView = searchView;
        }
    }
}
