/*
 * A one-argument Kotlin callback taking a Purchase: invoke casts its argument to Purchase, logs it
 * under the Payment tag, then resumes the payment flow with the stored view model and confirmation
 * flag.
 */
package app.receipts;

import com.android.billingclient.api.Purchase;

import logging.Logger2;

/** A store purchase that billing has processed: the payment flow goes on (PaymentViewModel.resumeAfterPurchase). */
public final class PurchaseProcessedCallback extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    public final PaymentViewModel viewModel;
    public final boolean showConfirmation;

    public PurchaseProcessedCallback(PaymentViewModel viewModel, boolean showConfirmation) {
        // The 1 is the lambda's arity, matching the single argument invoke takes.
        super(1);
        this.viewModel = viewModel;
        this.showConfirmation = showConfirmation;
    }

    @Override
    public Object invoke(Object o) {
        Logger2.debug("Payment", "purchase processed: " + ((Purchase) o).b());
        PaymentViewModel.resumeAfterPurchase(viewModel, showConfirmation);
        // Kotlin callers of Function1 expect a value back, so Unit is returned.
        return kotlin.Unit.INSTANCE;
    }
}
