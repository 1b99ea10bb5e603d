/*
 * Looks up "subs" SkuDetails for the ids held by a BillingPresenter.Billing and emits a map filled
 * from the reply. A fresh parameter object is built per subscription, and the callback writes each
 * returned entry into the map given to the constructor. It then emits that same map instance even
 * when nothing came back.
 */
package app.billing3;

import billing.BillingPresenter;

import com.android.billingclient.api.SkuDetails;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.android.billingclient.api.k_2;
import com.android.billingclient.api.l_2;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

public final class SkuDetailsSource<T> implements SingleOnSubscribe {
    public final BillingPresenter.Billing parent;
    /**
     * Filled in place and emitted itself. Entries from earlier subscriptions remain unless the
     * caller clears the map.
     */
    public final Map skuDetailsById;

    @Override
    public final void subscribe(SingleEmitter emitter) {
        List list = this.parent.skuIds;
        // The ids are copied into a new ArrayList before being put into the request, so later
        // changes to skuIds do not reach a request already built.
        ArrayList list1 = new ArrayList(list);
        com.android.billingclient.api.a_2 billingClient = this.parent.outer.billingClient;
        k_2 params = new k_2();
        params.a = "subs";
        params.b = list1;
        billingClient.c(params, new l_2() {
            @Override
            public final void a(com.android.billingclient.api.c_2 result, List<SkuDetails> detailsList) {
                Intrinsics.checkNotNullParameter(result, "<anonymous parameter 0>");
                // A null details list skips the loop, and the map is emitted with whatever it
                // already held.
                if (detailsList != null) {
                    for (SkuDetails details : detailsList) {
                        Map detailsById = SkuDetailsSource.this.skuDetailsById;
                        // A null map fails here with an exception inside the callback, and the
                        // emitter is never completed.
                        Intrinsics.checkNotNullExpressionValue(detailsById, "skuInfoList");
                        Intrinsics.checkNotNullExpressionValue(details, "sku");
                        String sku = details.a();
                        Intrinsics.checkNotNullExpressionValue(sku, "sku.sku");
                        // Entries are keyed by the string from details.a(). A later entry with an
                        // equal key replaces the earlier one, so duplicates in the reply leave one
                        // entry per key.
                        detailsById.put(sku, details);
                    }
                }
                SingleEmitter observer = emitter;
                Map detailsById = SkuDetailsSource.this.skuDetailsById;
                observer.onSuccess(detailsById);
            }
        });
    }

    public SkuDetailsSource(BillingPresenter.Billing billing, Map map) {
        this.parent = billing;
        this.skuDetailsById = map;
    }
}
