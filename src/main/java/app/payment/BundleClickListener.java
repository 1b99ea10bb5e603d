package app.payment;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.iap.IapProduct;

import telvoria.StoreAdapter;

/** A bundle or store product picked in the bundles dialog's list goes to the hub's payment model. */
public final class BundleClickListener implements StoreAdapter.Listener {
    public final PaymentDialogFragment fragment;

    public BundleClickListener(PaymentDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onBundleClicked(Bundle bundle) {
        PaymentDialogFragment.requireViewModel(fragment).openIssue(fragment.getActivity(), bundle, null);
    }

    @Override
    public void onProductClicked(IapProduct product) {
        PaymentDialogFragment.requireViewModel(fragment).purchaseProduct(fragment.getActivity(), product);
    }
}
