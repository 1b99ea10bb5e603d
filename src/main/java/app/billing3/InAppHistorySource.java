package app.billing3;

import com.android.billingclient.api.PurchaseHistoryRecord;

import e7.p_2;

import java.util.List;

import app.tasks.i_2;

import vl.w_2;
import vl.y_2;

import wm.s_2;

/**
 * Emits the "inapp" purchase history records. A null list is replaced by s_2.a, so the emitter
 * receives a value on every callback.
 */
public final class InAppHistorySource<T> implements y_2 {
    public final ConfigHolder parent;

    @Override
    public final void a(w_2 emitter) {
        this.parent.billingClient.b("inapp", new i_2() {
            @Override
            public final void a(com.android.billingclient.api.c_2 result, List<PurchaseHistoryRecord> list) {
                p_2.e(result, "<anonymous parameter 0>");
                if (list != null) {
                    ((im.b_2.a_2) emitter).a(list);
                } else {
                    ConfigHolder holder = InAppHistorySource.this.parent;
                    w_2 observer = emitter;
                    s_2 emptyList = s_2.a;
                    ((im.b_2.a_2) observer).a(emptyList);
                }
            }
        });
    }

    public InAppHistorySource(ConfigHolder holder) {
        this.parent = holder;
    }
}
