/*
 * Passes dialog results back to the account details controller: errors appear as a long toast, and
 * success refreshes the account views.
 */
package accounts;

import android.os.Bundle;
import android.widget.Toast;

import dialogs.DialogController;

public class ToastCallback implements DialogController.ResultListener {

    public final AccountDetailsController fragment;

    public ToastCallback(AccountDetailsController fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(String message) {
        Toast.makeText(fragment.getActivity(), message, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onSuccess(Bundle data) {
        fragment.refreshAccountViews();
    }

    /**
     * Dismissal and cancellation leave the views unchanged.
     */
    @Override
    public void onDismiss() {}

    @Override
    public void onCancel() {}
}
