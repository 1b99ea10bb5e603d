package com.evsanor.pressreader.android.search;

import java.util.List;

import app.viewstate.ViewState;

/**
 * The state of a search screen: its view state holds Results, whose items each loader replaces
 * with the page it loaded.
 */
public class SearchModel {
    public final ViewState state = new ViewState();

    public SearchModel() {
        state.data = new Results();
    }

    /** The items found. */
    public static class Results {
        public List items;
    }

    /** Puts a loaded page into the state of outer. */
    public static class Loader {
        public final SearchModel outer;

        public Loader(SearchModel outer) {
            this.outer = outer;
        }
    }
}
