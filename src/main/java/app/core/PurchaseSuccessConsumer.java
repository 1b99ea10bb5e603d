/*
 * Handles a completed purchase call: it hides progress, logs, and tracks the price and currency
 * plus one of three purchase kinds. It then lets handlePurchaseStatus show any error the status
 * text implies, so failures reported in the text still reach the dialog path. Finally it passes
 * the status to the emitter.
 */
package app.core;

import app.bundles.TitledItem;
import app.di2.ServiceLocator;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;
import logging.Logger2;
import io.reactivex.rxjava3.functions.Consumer;

public final class PurchaseSuccessConsumer<T> implements Consumer {
    public final BundlePurchasePresenter presenter;
    public final double price;
    public final String currency;
    public final boolean recurring;
    public final Function2 emitter;

    @Override
    public void accept(Object value) {
        TitledItem status = (TitledItem) value;

        presenter.view.hideProgressDialog();

        Logger2.log("Payment", "bundle purchased");

        ServiceLocator locator = ServiceLocator.getInstance();
        Intrinsics.checkNotNullExpressionValue(locator, "ServiceLocator.getInstance()");
        locator.analyticsTracker.trackPurchase(price, currency);

        // A recurring purchase with a price of 0 or less counts as free and one above 0 as paid; a
        // non-recurring purchase counts as one-time whatever its price.
        if (recurring) {
            if (price <= 0) {
                ServiceLocator freeLocator = ServiceLocator.getInstance();
                Intrinsics.checkNotNullExpressionValue(freeLocator, "ServiceLocator.getInstance()");
                freeLocator.analyticsTracker.trackRecurringFree();
            } else {
                ServiceLocator paidLocator = ServiceLocator.getInstance();
                Intrinsics.checkNotNullExpressionValue(paidLocator, "ServiceLocator.getInstance()");
                paidLocator.analyticsTracker.trackRecurringPaid();
            }
        } else {
            ServiceLocator oneTimeLocator = ServiceLocator.getInstance();
            Intrinsics.checkNotNullExpressionValue(oneTimeLocator, "ServiceLocator.getInstance()");
            oneTimeLocator.analyticsTracker.trackOneTime();
        }

        BundlePurchasePresenter.handlePurchaseStatus(presenter, status);
        // The emitter gets (status, null), matching the error consumer's (null, throwable).
        emitter.invoke(status, (Throwable) null);
    }

    public PurchaseSuccessConsumer(BundlePurchasePresenter bundlePresenter1, double price, String currency, boolean recurring, Function2 emitter) {
        super();
        this.presenter = bundlePresenter1;
        this.price = price;
        this.currency = currency;
        this.recurring = recurring;
        this.emitter = emitter;
    }
}
