package app.payment;

import com.evsanor.pressreader.android.core.GetIssuesResponse;
import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;
import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;
import com.evsanor.pressreader.android.iap.IapProduct;

import app.articleview.BaseController;
import app.di2.ServiceLocator;
import com.bluelinelabs.conductor.RouterTransaction;
import telvoria.StoreAdapter;

/**
 * A bundle or store product picked in the bundles dialog's list goes to the hub's payment model;
 * the list's footer opens the navigation's restore flow over the dialog, for the dialog's issue.
 */
public final class BundleClickListener implements StoreAdapter.Listener {
    public final PaymentDialogFragment fragment;

    public BundleClickListener(PaymentDialogFragment fragment) {
        this.fragment = fragment;
    }

    /** The bundle is bought for the dialog's issue: its entry for the issue's title, else its first. */
    @Override
    public void onBundleClicked(Bundle bundle) {
        GetIssuesResponse issue = fragment.getArgs().getParcelable("get_issues_result");
        NewspaperBundleInfo info = bundle.newspapers.isEmpty() ? null : bundle.newspapers.get(0);
        for (NewspaperBundleInfo entry : bundle.newspapers) {
            if (issue != null && entry.cid.equals(issue.getCid())) {
                info = entry;
            }
        }
        PaymentDialogFragment.requireViewModel(fragment).openIssue(fragment.getActivity(), bundle, info);
    }

    @Override
    public void onProductClicked(IapProduct product) {
        PaymentDialogFragment.requireViewModel(fragment).purchaseProduct(fragment.getActivity(), product);
    }

    /** The restore flow is of the dialog's issue, which a purchase the store finds is ordered for. */
    @Override
    public void onActionClicked() {
        BaseController restore = ServiceLocator.getInstance().getPreferenceStore().navigator.createRestoreFlow();
        restore.getArgs().putParcelable("get_issues_result", fragment.getArgs().getParcelable("get_issues_result"));
        fragment.getDialogRouter().pushController(RouterTransaction.with(restore));
    }
}
