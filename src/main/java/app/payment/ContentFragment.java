/*
 * On binding, ignores the given offers, adds Play purchase products, sets up the sign-in prompt
 * for the current view, then updates the dialog.
 */
package app.payment;

import android.os.Bundle;

import app.articleview.PaymentOptionsController;

import dialogs.DialogUtils;

public final class ContentFragment extends PaymentOptionsController {
    public ContentFragment(Bundle bundle) {
        super(bundle);
    }

    @Override
    public void bindProducts(ProductOffers productOffers) {
        addBuyWithPlayProducts();
        setupSignInPrompt(getView());
        DialogUtils.update(this);
    }
}
