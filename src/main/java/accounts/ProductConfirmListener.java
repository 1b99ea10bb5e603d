package accounts;

import android.content.DialogInterface;
import android.widget.Toast;

import com.thanthi.dtnext.dtnextapplication.R;

import app.bundle.UserBundleProduct;
import app.catalog.CancelBundleTask;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * Yes button of the account screen's bundle-cancel confirmation: sends cancel-bundle for the
 * product on the account's service and, once it went through, reloads the account data so the
 * product list shows the change. A failure is reported in a toast.
 */
public final class ProductConfirmListener implements DialogInterface.OnClickListener {
    public final AccountDetailsController controller;
    public final UserBundleProduct product;

    public ProductConfirmListener(AccountDetailsController controller, UserBundleProduct product) {
        this.controller = controller;
        this.product = product;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        controller.disposables.add(Completable.fromAction(new CancelBundleTask(product.userProductId, controller.accountService))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(controller::loadAccountData, error -> {
                    if (controller.getActivity() != null) {
                        Toast.makeText(controller.getActivity(), R.string.error_network_error, Toast.LENGTH_SHORT).show();
                    }
                }));
    }
}
