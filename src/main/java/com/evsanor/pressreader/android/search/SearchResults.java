package com.evsanor.pressreader.android.search;

import java.util.List;

import results.ResultWrapper;

/**
 * The results of a search as its screen receives them: the wrapper handed to the screen holds a
 * Holder whose items each result handler replaces with the page it loaded.
 */
public class SearchResults {
    public final ResultWrapper wrapper = new ResultWrapper(new Holder());

    /** The items found. */
    public static class Holder {
        public List items;
    }

    /** Puts a loaded page into the results of outer. */
    public static class ResultHandler {
        public final SearchResults outer;

        public ResultHandler(SearchResults outer) {
            this.outer = outer;
        }
    }
}
