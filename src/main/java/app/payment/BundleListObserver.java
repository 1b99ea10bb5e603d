/*
 * Renders each bundle-list Resource for the payment dialog. A non-null empty list shows an
 * account-status alert offering sign-in, sign-up or cancel and then finishes the fragment; any
 * other data is fed into the fragment's RecyclerView adapter, and the resource is bound to the
 * loading status view. A null Resource is ignored.
 */
package app.payment;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.LoadingStatusView;
import com.thanthi.dtnext.dtnextapplication.R;

import app.core.Resource;
import app.di2.ServiceLocator;
import telvoria.BundleAdapterConfig;
import telvoria.StoreAdapter;
import loading.LoadingStatusBinder;
import publications.home.BaseAdapter;
import catalog.ui.CatalogContract;

import java.util.Arrays;
import java.util.List;

public final class BundleListObserver<T> implements Observer {
    public final PaymentDialogFragment fragment;

    public BundleListObserver(PaymentDialogFragment paymentDialogFragment) {
        this.fragment = paymentDialogFragment;
    }

    @Override
    public void onChanged(Object t) {
        Resource resource = (Resource) t;
        if (resource != null) {
            List list = (List) resource.getData();
            // Only a non-null empty list triggers the alert; null data falls through to the
            // adapter and loading view.
            if (list != null && list.isEmpty()) {
                // No bundles to offer: explain the account status and offer sign-in or sign-up where possible.
                String editionName = this.fragment.getString(R.string.smart_edition_name);
                // Falls back to the current service's name when the edition name string is null;
                // editionName stays null if there is no current service either.
                if (editionName == null) {
                    Service service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
                    if (service != null) {
                        editionName = service.getName();
                    } else {
                        editionName = null;
                    }
                }
                String authorizationText = this.fragment.getString(R.string.authorization_text);
                if (authorizationText != null) {
                    Object[] formatArgs = {editionName};
                    // The text is a format string taking one argument; a null edition name is
                    // rendered by String.format as the word null.
                    authorizationText = String.format(authorizationText, Arrays.copyOf(formatArgs, formatArgs.length));
                }
                Activity activity = this.fragment.getActivity();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.Theme_Pressreader_Info_Dialog_Alert);
                String string = this.fragment.getString(R.string.account_status);
                builder.setTitle(string);
                builder.setMessage(authorizationText);
                builder.setCancelable(true);
                builder.setOnCancelListener(CancelClickListener.INSTANCE);
                // Button choice: when sign-in is locked or the current service is already
                // authorized, only Cancel is offered; otherwise sign-in and sign-up follow their
                // settings and Cancel appears only when both are off. With sign-in enabled and
                // sign-up hidden, for example, the alert has just a positive sign-in button.
                if (!ServiceLocator.getInstance().getAppSettings().accountSettings.signInLocked) {
                    Service service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
                    if (service == null || !service.isAuthorized()) {
                        boolean signInEnabled = ServiceLocator.getInstance().getAppSettings().signInSettings.enabled;
                        boolean signUpEnabled = !ServiceLocator.getInstance().getAppSettings().registrationSettings.signUpHidden;
                        if (!signInEnabled && !signUpEnabled) {
                            builder.setNegativeButton(R.string.btn_cancel, CancelClickListener.INSTANCE);
                        } else {
                            if (signInEnabled) {
                                builder.setPositiveButton(R.string.sing_in, new SignInClickListener(this));
                            }
                            if (signUpEnabled) {
                                builder.setNegativeButton(R.string.sign_up, new SignUpClickListener(this));
                            }
                        }
                    } else {
                        builder.setNegativeButton(R.string.btn_cancel, CancelClickListener.INSTANCE);
                    }
                } else {
                    builder.setNegativeButton(R.string.btn_cancel, CancelClickListener.INSTANCE);
                }
                builder.create().show();
                // The fragment finishes with result code 0 right after the alert is shown, and the
                // return skips the adapter and loading view.
                this.fragment.finish(0, null);
                return;
            }
            PaymentDialogFragment paymentDialogFragment = this.fragment;
            List bundles = (List) resource.getData();
            RecyclerView recyclerView = paymentDialogFragment.recyclerView;
            if (recyclerView != null) {
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                // An existing StoreAdapter is reused and only its items are replaced. A new
                // one is created only when no adapter, or one of another type, is attached.
                BaseAdapter listAdapter = (StoreAdapter) (!(adapter instanceof StoreAdapter) ? null : adapter);
                if (listAdapter == null) {
                    CatalogContract viewModel = paymentDialogFragment.viewModel;
                    // The header title is read only when a new adapter is created; a reused
                    // adapter keeps the title it was built with.
                    String title = viewModel.getTitle().getValue();
                    String headerTitle = title == null ? "" : title;
                    BundleAdapterConfig config = new BundleAdapterConfig(headerTitle);
                    // The same BundleClickListener is set both on the config and on its events
                    // holder.
                    BundleClickListener clickListener = (BundleClickListener) (config.clickListener = new BundleClickListener(paymentDialogFragment));
                    config.events.clickListener = clickListener;
                    BaseAdapter newAdapter = new StoreAdapter(config);
                    newAdapter.setItems(bundles);
                    recyclerView.setAdapter(newAdapter);
                } else {
                    listAdapter.setItems(bundles);
                }
            }
            LoadingStatusView loadingStatusView = paymentDialogFragment.loadingStatusView;
            if (loadingStatusView != null) {
                // The loading view is bound after the items are set, with bundle_empty_result as
                // its empty-result text.
                LoadingStatusBinder.bind(resource, loadingStatusView, null, paymentDialogFragment.getString(R.string.bundle_empty_result));
            }
        }
    }
}
