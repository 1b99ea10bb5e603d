/*
 * Rx mapping function for a completed billing purchase: it logs purchase.b() and purchase.a()
 * under the "IAP" tag, passes the purchase to the controller's orderAndOpen and returns null.
 */
package app.articleview;

import com.android.billingclient.api.Purchase;

import java.util.Objects;

import io.reactivex.rxjava3.functions.Function;
import logging.Logger2;

public final class PurchaseHandler implements Function {
    public final PaymentOptionsController owner;

    public PurchaseHandler(PaymentOptionsController owner) {
        this.owner = owner;
    }

    @Override
    public final Object apply(Object o) {
        PaymentOptionsController owner = this.owner;
        Purchase purchase = (Purchase) o;
        Objects.requireNonNull(owner);
        Logger2.log("IAP", "purchased product: " + purchase.b() + " " + purchase.a());
        owner.orderAndOpen(purchase);
        return null;
    }
}
