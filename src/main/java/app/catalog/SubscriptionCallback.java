/*
 * Applies a favorite change locally for the publication it receives. It updates the manager's
 * newspaper provider with the stored subscribe flag and service, then posts
 * PublicationFavoriteChanged.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Publication;

import bus.EventBus;
import events.PublicationFavoriteChanged;
import io.reactivex.rxjava3.functions.Consumer;

public final class SubscriptionCallback<T> implements Consumer {
    public final boolean subscribe;
    public final Service service;

    @Override
    public void accept(Object value) {
        // The value must be a Publication, or a ClassCastException is thrown; unlike
        // updateSubscription, no analytics event is recorded.
        Publication it = (Publication)value;
        this.manager.store.updateFavorite(it.cid, this.service, this.subscribe);
        EventBus eventBus = EventBus.instance;
        PublicationFavoriteChanged event = new PublicationFavoriteChanged(it);
        eventBus.post(event);
    }

    public SubscriptionCallback(FavoriteManager manager, Service service, boolean subscribe) {
        this.manager = manager;
        this.service = service;
        this.subscribe = subscribe;
    }

    public final FavoriteManager manager;
}
