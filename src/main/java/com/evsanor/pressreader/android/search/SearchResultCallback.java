package com.evsanor.pressreader.android.search;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Hears that the searchable issues were rebuilt, on the main thread, and runs the search of its
 * retry controller again.
 */
public final class SearchResultCallback implements Consumer<Object> {
    public final SearchRetryController controller;

    public SearchResultCallback(SearchRetryController controller) {
        this.controller = controller;
    }

    @Override
    public void accept(Object result) {
        controller.retry();
    }
}
