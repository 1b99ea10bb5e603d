/*
 * Wraps the billing client's history query for the "inapp" type as an RxJava Single source.
 * subscribe starts the query, and the callback completes the emitter with the
 * PurchaseHistoryRecord list it receives.
 */
package app.billing3;

import billing.BillingPresenter;

import com.android.billingclient.api.PurchaseHistoryRecord;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import com.android.billingclient.api.i_2;

import io.reactivex.rxjava3.core.SingleEmitter;
import io.reactivex.rxjava3.core.SingleOnSubscribe;

import kotlin.collections.EmptyList;

/**
 * Emits the "inapp" purchase history records. A null list is replaced by EmptyList.INSTANCE, so the emitter
 * receives a value on every callback.
 */
public final class InAppHistorySource<T> implements SingleOnSubscribe {
    public final BillingPresenter parent;

    @Override
    public final void subscribe(SingleEmitter emitter) {
        // The query runs each time the Single is subscribed. The emitter is completed from the
        // callback, so success arrives on whatever thread the billing client uses to call back.
        this.parent.billingClient.b("inapp", new i_2() {
            @Override
            public final void a(com.android.billingclient.api.c_2 result, List<PurchaseHistoryRecord> list) {
                // The result object is only null-checked and its status is never read. A call that
                // delivers a null list therefore still ends in onSuccess, not onError.
                Intrinsics.checkNotNullParameter(result, "<anonymous parameter 0>");
                if (list != null) {
                    emitter.onSuccess(list);
                } else {
                    BillingPresenter holder = InAppHistorySource.this.parent;
                    SingleEmitter observer = emitter;
                    EmptyList emptyList = EmptyList.INSTANCE;
                    observer.onSuccess(emptyList);
                }
            }
        });
    }

    /**
     * The holder must expose billingClient before subscribe is called, because subscribe
     * dereferences it directly.
     */
    public InAppHistorySource(BillingPresenter holder) {
        this.parent = holder;
    }
}
