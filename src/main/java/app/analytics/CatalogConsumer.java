/*
 * Handles one RxJava callback value in a way chosen by `kind`, using four shared instances. Kinds
 * 0, 2 and 3 treat the value as a Throwable and print its stack trace. Kind 1 handles a
 * ServiceRemovedEvent: it releases the service's catalog from CatalogCache, drops that catalog's
 * cache entry and posts a CatalogUpdatedEvent on EventBus.instance.
 */
package app.analytics;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Catalog;
import com.evsanor.pressreader.android.newspaperview.NewspaperViewNavigationPanel;

import catalog.CatalogCache;

import events.CatalogUpdatedEvent;
import app.events.ServiceRemovedEvent;

import bus.EventBus;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class CatalogConsumer implements Consumer {
    public static final CatalogConsumer LOG_ERRORS = new CatalogConsumer(0);
    public static final CatalogConsumer CATALOG_REMOVE = new CatalogConsumer(1);
    public static final CatalogConsumer NAVIGATION_ERRORS = new CatalogConsumer(2);
    public static final CatalogConsumer ERRORS = new CatalogConsumer(3);

    public final int kind;

    public CatalogConsumer(int kind) {
        this.kind = kind;
    }

    @Override
    public final void accept(Object o) {
        // The argument is cast without a check, so a value of the wrong type for the kind throws
        // ClassCastException.
        switch (kind) {
            case 0: {
                Throwable t = (Throwable) o;

                t.printStackTrace();
            }

            break;
            case 1: {
                ServiceRemovedEvent e = (ServiceRemovedEvent) o;

                final CompositeDisposable helper = CatalogCache.helper;
                final Service service = e.service;
                // The catalog is fetched before its map entry is removed, so the posted event
                // still carries the released catalog object.
                final Catalog catalog = CatalogCache.getCatalog(service);

                catalog.release();

                // The cache map is keyed by service id, so only that service's entry goes.
                CatalogCache.catalogsByService.remove(service.id);

                final EventBus bus = EventBus.instance;
                final CatalogUpdatedEvent newEvent = new CatalogUpdatedEvent(catalog);

                bus.post(newEvent);
            }

            break;
            case 2: {
                final Throwable t = (Throwable) o;
                final int panelState = NewspaperViewNavigationPanel.state;
                t.printStackTrace();
            }
            break;
            // Any kind above 2 lands here, including the ERRORS instance.
            default: {
                Throwable t = (Throwable) o;

                t.printStackTrace();
            }
        }
    }
}
