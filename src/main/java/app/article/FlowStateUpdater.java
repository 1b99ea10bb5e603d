/*
 * Applies RxJava results to an article context popup, with the kind fixed at construction picking
 * the handler. Kind 0 stores fetched collections JSON and parses it, and any other kind reacts to
 * an account change by updating the popup's service and running the actions queued for that event.
 */
package app.article;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleContextPopup;

import events.AccountChangedEvent;

import app.di2.ServiceLocator;

import java.util.ArrayDeque;
import io.reactivex.rxjava3.functions.Consumer;

public final class FlowStateUpdater implements Consumer {
    public final int kind;
    public final ArticleContextPopup flow;

    @Override
    public final void accept(Object obj) {
        switch (kind) {
            case 0: {
                ArticleContextPopup articleContextPopup = this.flow;
                JsonElement jsonElement = (JsonElement) obj;
                articleContextPopup.collectionsJson = jsonElement;
                // An empty array is passed as the first argument, so only the stored JSON feeds
                // parseCollections here.
                articleContextPopup.parseCollections(new JsonArray(), articleContextPopup.collectionsJson);
                return;
            }
            default: {
                ArticleContextPopup articleContextPopup = this.flow;
                AccountChangedEvent event = (AccountChangedEvent) obj;
                Service oldService = event.oldService;
                // The event's new service is taken only when the old one has the same name as the
                // popup's service. Otherwise the current service from the service manager is used.
                if (oldService != null && oldService.name.equals(articleContextPopup.service.name)) {
                    articleContextPopup.service = event.service;
                } else {
                    articleContextPopup.service = ServiceLocator.getInstance().getServiceManager().getCurrent();
                }
                // Run the actions that were waiting for the account change.
                ArrayDeque deque = (ArrayDeque) articleContextPopup.pendingActions.actions.get(AccountChangedEvent.class);
                while (!deque.isEmpty()) {
                    ((Runnable) deque.pop()).run();
                }
                return;
            }
        }
    }

    public FlowStateUpdater(ArticleContextPopup articleContextPopup, int i) {
        this.kind = i;
        this.flow = articleContextPopup;
    }
}
