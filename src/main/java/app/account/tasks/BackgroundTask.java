/*
 * Packs one of four deferred jobs into a single RxJava Action, chosen by the type code that each
 * constructor sets. The jobs are a device unregister, a collection-state refresh, a
 * subscription-change request to the server, and posting collection events on the event bus.
 * Constructors store their arguments in the untyped target, first and second fields, and run()
 * casts them back by type, so each field's meaning depends on the constructor used. The
 * subscription job reports failure by throwing, so the Action's subscriber receives an error.
 */
package app.account.tasks;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import bus.EventBus;
import app.collections.CollectionsController;
import app.core.ValueBox;
import app.di2.ServiceLocator;
import app.library.CollectionState;
import app.library.events.CollectionEmptied;
import app.library.events.CollectionRemoved;
import app.library.events.CollectionUpdated;
import app.library.events.LibraryChanged;
import io.reactivex.rxjava3.functions.Action;
import app.subscriptions.SubscriptionChanged;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.net.XmlRequest;

import java.util.Objects;
import java.util.Set;

public final class BackgroundTask implements Action {

    /**
     * Selects the branch in run(): 0 unregister, 1 collection refresh, 2 subscription change, 3
     * collection events.
     */
    public final int type;

    public final Object target;

    public final Object first;

    public final Object second;

    @Override
    public final void run() throws Exception {
        switch (this.type) {
            case 0:
                DeviceAuthPresenter deviceAuthPresenter = (DeviceAuthPresenter) this.target;
                String activationNumber = (String) this.first;
                String clientNumber = (String) this.second;
                // Hands over to UpdateTask's unregister branch with a null user name, so
                // UpdateTask falls back to the current service's user or logon name.
                new UpdateTask(deviceAuthPresenter, activationNumber, clientNumber, null).run();
                return;
            case 1:
                LibraryItem libraryItem = (LibraryItem) this.target;
                CollectionState collectionState = (CollectionState) this.first;
                Set set = (Set) this.second;
                // A non-null item only has its change notifier fired; the state's entries are
                // replaced with the set only when no item was passed.
                if (libraryItem != null) {
                    libraryItem.changeNotifier.notifyChanged();
                    return;
                } else {
                    // Clearing first makes the entries exactly equal to the set, with no stale
                    // items left.
                    collectionState.entries.clear();
                    collectionState.entries.addAll(set);
                    return;
                }
            case 2:
                String str = (String) this.first;
                String str2 = (String) this.second;
                Service service = (Service) this.target;
                XmlRequest xmlRequest = new XmlRequest("change-user-subscription", false, false);
                Bundle bundle = new Bundle();
                // Always sent; the product id and promo code are added only when non-null.
                bundle.putString("not-for-free", "1");
                if (str != null) {
                    bundle.putString("subscription-product-id", str);
                }
                if (str2 != null) {
                    bundle.putString("promocode", str2);
                }
                if (service.isAnalyticsEnabled()) {
                    bundle.putString("advertising-id", ServiceLocator.getInstance().generalInfo.advertisingId);
                    bundle.putString("vendor-id", ServiceLocator.getInstance().generalInfo.vendorId);
                    SharedPreferences sharedPreferences = ServiceLocator.getInstance().applicationContext.getSharedPreferences("BranchAnalytics", Context.MODE_PRIVATE);
                    // One-shot flag: when set, this request asks for an id refresh and the flag is
                    // written back to false, so later requests omit force-update-ids until the
                    // flag is set again.
                    if (sharedPreferences.getBoolean("ForceUpdatingIds", false)) {
                        bundle.putString("force-update-ids", "1");
                        sharedPreferences.edit().putBoolean("ForceUpdatingIds", false).apply();
                    }
                }
                xmlRequest.setParams(bundle);
                ValueBox valueBox = new ValueBox();
                // Once the response is parsed, the listener fills valueBox with the status
                // element's text.
                xmlRequest.root.getChild("status").setEndTextElementListener(new CatalogTextListener(valueBox, 8));
                xmlRequest.execute(service, null, 30000);
                // A missing status fails the task; any other status must start with OK in any
                // case, so "ok" passes while "ERROR" is thrown as the message.
                if (valueBox.value == null) {
                    throw new Exception("Unable to change subscription");
                }
                if (!((String) valueBox.value).toUpperCase().startsWith("OK")) {
                    throw new Exception((String) valueBox.value);
                }
                // Reached only after an OK status.
                EventBus.instance.post(new SubscriptionChanged(service));
                return;
            default:
                CollectionsController collectionsController = (CollectionsController) this.target;
                Set set2 = (Set) this.first;
                Set set3 = (Set) this.second;
                Objects.requireNonNull(collectionsController);
                // A null or empty first set posts CollectionEmptied; otherwise the event depends
                // on whether the state still holds the selected item.
                if (set2 == null || set2.isEmpty()) {
                    EventBus.instance.post(new CollectionEmptied(collectionsController.state));
                } else {
                    CollectionState collectionState2 = collectionsController.state;
                    // A state that still holds the selection posts CollectionUpdated with the
                    // second set; a null state posts nothing here; a state that lost the selection
                    // posts CollectionRemoved.
                    if (collectionState2 == null || collectionState2.contains(collectionsController.selectedItem)) {
                        CollectionState collectionState3 = collectionsController.state;
                        if (collectionState3 != null) {
                            EventBus.instance.post(new CollectionUpdated(collectionState3, set3));
                        }
                    } else {
                        EventBus.instance.post(new CollectionRemoved(collectionsController.state));
                    }
                }
                // Posted after whichever collection event was chosen.
                EventBus.instance.post(new LibraryChanged());
                return;
        }
    }

    public BackgroundTask(LibraryItem libraryItem, CollectionState collectionState, Set set) {
        this.type = 1;
        this.target = libraryItem;
        this.first = collectionState;
        this.second = set;
    }

    /**
     * Either string may be null to leave it out of the request.
     */
    public BackgroundTask(String str, String str2, Service service) {
        this.type = 2;
        this.first = str;
        this.second = str2;
        this.target = service;
    }

    public BackgroundTask(CollectionsController collectionsController, Set set, Set set2) {
        this.type = 3;
        this.target = collectionsController;
        this.first = set;
        this.second = set2;
    }

    public BackgroundTask(DeviceAuthPresenter deviceAuthPresenter, String str, String str2) {
        this.type = 0;
        this.target = deviceAuthPresenter;
        this.first = str;
        this.second = str2;
    }
}
