/*
 * Queries the billing client's "subs" history and emits the in-app list given to the constructor
 * joined with the returned records. The subscription query starts only on subscribe, and the
 * emitter receives exactly one success per callback.
 */
package app.billing3;

import billing.BillingPresenter;

import com.android.billingclient.api.PurchaseHistoryRecord;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import com.android.billingclient.api.i_2;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import kotlin.collections.CollectionsKt;

public final class PurchaseMerger<T> implements SingleOnSubscribe {
    public final PurchaseMapper parent;
    /**
     * Supplied by PurchaseMapper and read only inside the callback.
     */
    public final List inAppPurchases;

    @Override
    public final void subscribe(SingleEmitter emitter) {
        // The billing client is reached through the mapper's BillingPresenter, so this source
        // depends on that chain being set up when it is constructed.
        this.parent.parent.billingClient.b("subs", new i_2() {
            @Override
            public final void a(com.android.billingclient.api.c_2 result, List<PurchaseHistoryRecord> list) {
                Intrinsics.checkNotNullParameter(result, "<anonymous parameter 0>");
                if (list != null) {
                    SingleEmitter observer = emitter;
                    List inApp = PurchaseMerger.this.inAppPurchases;
                    Intrinsics.checkNotNullExpressionValue(inApp, "inAppList");
                    // plus builds a new list with the in-app records first, followed by the
                    // subscription records. For example, 2 in-app and 3 subscription records give
                    // a 5-element list in that order. The original list is not modified.
                    List merged = CollectionsKt.plus(inApp, list);
                    observer.onSuccess(merged);
                    return;
                }
                // When the subscription list is null, the in-app list is emitted alone, so a
                // failed subscription query never drops the in-app records.
                PurchaseMerger<T> merger = PurchaseMerger.this;
                BillingPresenter holder = merger.parent.parent;
                SingleEmitter observer = emitter;
                List inApp = merger.inAppPurchases;
                observer.onSuccess(inApp);
            }
        });
    }

    /**
     * The list is stored as given, without a copy. It is null-checked only when the callback runs.
     */
    public PurchaseMerger(PurchaseMapper mapper, List list) {
        this.parent = mapper;
        this.inAppPurchases = list;
    }
}
