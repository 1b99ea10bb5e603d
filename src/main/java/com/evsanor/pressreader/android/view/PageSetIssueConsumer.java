/*
 * Receives a JSON response, reads its "issue" string and loads that issue into the context view's
 * pages view after applying the given page selection. The pages view is enabled only if the
 * network is connected at the moment the response arrives.
 */
package com.evsanor.pressreader.android.view;

import com.google.gson.JsonElement;

import account.payment.JsonUtils;

import app.core.NetworkUtils;

import java.util.Set;
import io.reactivex.rxjava3.functions.Consumer;

public class PageSetIssueConsumer implements Consumer {
    public final CreatePageSetContextView view;
    public final Set selectedPages;

    public PageSetIssueConsumer(CreatePageSetContextView view, Set selectedPages) {
        this.view = view;
        this.selectedPages = selectedPages;
    }

    @Override
    public void accept(Object obj) throws Exception {
        // The incoming value must be a JsonElement, or the cast throws.
        JsonElement response = (JsonElement) obj;
        CreatePageSetContextView contextView = view;
        Set pages = selectedPages;
        String key = "issue";
        String result = JsonUtils.getJsonString(response, key);

        contextView.pagesView.setSelectedPages(pages);
        contextView.pagesView.loadIssue(result);
        contextView.pagesView.setEnabled(NetworkUtils.isNetworkConnected());
    }
}
