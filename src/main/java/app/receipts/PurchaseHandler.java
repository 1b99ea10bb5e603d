package app.receipts;

import com.android.billingclient.api.Purchase;

import logging.Logger2;

/**
 * Reacts to a completed Purchase by recording it on the presenter and handing it on.
 */
public final class PurchaseHandler extends in.j_2 implements hn.l_2 {
    public final PaymentViewModel presenter;

    public PurchaseHandler(PaymentViewModel paymentViewModel) {
        super(1);
        this.presenter = paymentViewModel;
    }

    @Override
    public Object h(Object obj) {
        Purchase purchase = (Purchase) obj;
        e7.p_2.e(purchase, "it");
        PaymentViewModel paymentViewModel = presenter;
        if (paymentViewModel != null) {
            e7.p_2.e(purchase, "item");
            // flowType and the analytics event are set before handlePurchase runs, which is called
            // with false.
            paymentViewModel.flowType = 5;
            paymentViewModel.analyticsTracker.onSingleIssuePurchased();
            Logger2.log("IAP", "purchased product: " + purchase.b() + " " + purchase.a());
            paymentViewModel.handlePurchase(purchase, false);
        } else {
            throw null;
        }
        return vm.m_2.a;
    }
}
