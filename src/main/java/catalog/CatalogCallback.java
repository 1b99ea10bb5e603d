/*
 * RxJava consumer bound to one catalog, where the mode picks the job. Mode 0 clears the
 * load-in-progress flag. Any other mode treats the emitted value as the updated item list and
 * clears the update-in-progress flag. It then either starts another update requested in the
 * meantime, or stores the update time and language in preferences and posts a ServiceChangedEvent
 * carrying the list.
 */
package catalog;

import bus.EventBus;

import com.evsanor.pressreader.android.core.catalog.Catalog;

import events.ServiceChangedEvent;

import java.util.Date;
import java.util.List;
import io.reactivex.rxjava3.functions.Consumer;

public final class CatalogCallback implements Consumer {
    public final Catalog catalog;
    public final int mode;

    public CatalogCallback(Catalog catalog, int mode) {
        this.mode = mode;
        this.catalog = catalog;
    }

    @Override
    public final void accept(Object obj) {
        switch (mode) {
            case 0:
                // Mode 0 ignores the emitted value.
                this.catalog.loadInProgress = false;
                return;
            default:
                Catalog catalog = this.catalog;
                List list = (List) obj;
                catalog.updateInProgress = false;
                // An update requested while this one ran is started now. Storing the date and
                // posting the event wait until a pass finishes with nothing pending.
                if (catalog.updatePending) {
                    catalog.update();
                } else {
                    catalog.updateRequest = null;
                    // Both keys end with the service id, so each service keeps its own last update
                    // time (milliseconds since the epoch) and language.
                    app.di2.ServiceLocator.getInstance().getGeneralInfoProvider().preferences.edit().putLong("CatalogUpdateDate_" + catalog.service.id, (new Date()).getTime()).putString(
                            "ITEMS_UPDATE_DATE_LANGUAGE_" + catalog.service.id,
                            catalog.getLanguage()
                    ).apply();
                    EventBus eventBus = EventBus.instance;
                    ServiceChangedEvent event = new ServiceChangedEvent(catalog, list);
                    eventBus.post(event);
                }
        }
    }
}
