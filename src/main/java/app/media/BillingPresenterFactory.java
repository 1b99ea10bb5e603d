package app.media;

import android.content.Context;

import com.android.billingclient.api.a_2;

import billing.BillingPresenter;

/** Builds the payment screen's BillingPresenter on the app's store client. */
public final class BillingPresenterFactory {

    private BillingPresenterFactory() {
    }

    public static BillingPresenter create(a_2 billingManager, Context context) {
        return new BillingPresenter(billingManager, context);
    }
}
