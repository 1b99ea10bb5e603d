/*
 * A one-argument Kotlin function that records a completed Purchase on a BasePaymentViewModel. It
 * sets the flow type, reports a single-issue purchase to analytics, logs the product, and passes
 * the purchase to handlePurchase with false.
 */
package app.receipts;

import com.android.billingclient.api.Purchase;

import logging.Logger2;

public final class PurchaseHandler extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final BasePaymentViewModel presenter;

    public PurchaseHandler(BasePaymentViewModel paymentViewModel) {
        // The 1 is the function arity required by Lambda.
        super(1);
        this.presenter = paymentViewModel;
    }

    @Override
    public Object invoke(Object obj) {
        Purchase purchase = (Purchase) obj;
        // Throws if the purchase is null, before the view model is touched.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(purchase, "it");
        BasePaymentViewModel paymentViewModel = presenter;
        if (paymentViewModel != null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(purchase, "item");
            // Set before handlePurchase runs, so that call already sees the new flow type.
            paymentViewModel.flowType = 5;
            paymentViewModel.analyticsTracker.onSingleIssuePurchased();
            Logger2.log("IAP", "purchased product: " + purchase.b() + " " + purchase.a());
            paymentViewModel.handlePurchase(purchase, false);
        } else {
            throw null;
        }
        // Function1 must return a value, so Unit is returned.
        return kotlin.Unit.INSTANCE;
    }
}
