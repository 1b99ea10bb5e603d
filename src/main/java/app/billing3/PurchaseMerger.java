package app.billing3;

import com.android.billingclient.api.PurchaseHistoryRecord;

import e7.p_2;

import java.util.List;

import app.tasks.i_2;

import vl.w_2;
import vl.y_2;

import wm.q_2;

/**
 * Queries "subs" history and emits it joined with the in-app list. If the subs list is null, only
 * the in-app list is emitted, so a failed subs query never drops the in-app records.
 */
public final class PurchaseMerger<T> implements y_2 {
    public final PurchaseMapper parent;
    public final List inAppPurchases;

    @Override
    public final void a(w_2 emitter) {
        this.parent.parent.billingClient.b("subs", new i_2() {
            @Override
            public final void a(com.android.billingclient.api.c_2 result, List<PurchaseHistoryRecord> list) {
                p_2.e(result, "<anonymous parameter 0>");
                if (list != null) {
                    w_2 observer = emitter;
                    List inApp = PurchaseMerger.this.inAppPurchases;
                    p_2.d(inApp, "inAppList");
                    // Argument order matters: in-app records come first, then the subscription
                    // records.
                    List merged = q_2.W(inApp, list);
                    ((im.b_2.a_2) observer).a(merged);
                    return;
                }
                PurchaseMerger<T> merger = PurchaseMerger.this;
                ConfigHolder holder = merger.parent.parent;
                w_2 observer = emitter;
                List inApp = merger.inAppPurchases;
                ((im.b_2.a_2) observer).a(inApp);
            }
        });
    }

    public PurchaseMerger(PurchaseMapper mapper, List list) {
        this.parent = mapper;
        this.inAppPurchases = list;
    }
}
