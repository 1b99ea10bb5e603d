/*
 * Turns a list of in-app history records into a new Single whose PurchaseMerger source, on
 * subscription, adds the "subs" history to that list. Nothing is queried until that Single is
 * subscribed.
 */
package app.billing3;

import billing.BillingPresenter;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.single.SingleCreate;

public final class PurchaseMapper<T, R> implements Function {
    public final BillingPresenter parent;

    @Override
    public Object apply(Object value) {
        // The unchecked cast means any non-List input fails here with a ClassCastException. A null
        // input passes the cast and is rejected by the next line.
        List list = (List) value;
        Intrinsics.checkNotNullParameter(list, "inAppList");
        PurchaseMerger merger = new PurchaseMerger<>(this, list);
        return new SingleCreate<>(merger);
    }

    public PurchaseMapper(BillingPresenter holder) {
        this.parent = holder;
    }
}
