/*
 * Drives a progress dialog and the end of the payment dialog from a stream of AccessBase states.
 * NoneState shows a processing dialog and stores it in the shared Ref holder; an Error hides that
 * dialog, finishes the fragment and shows its message in a toast; BecauseState reacts to its data,
 * then hides the dialog and finishes. The holder lets a later state reach the dialog made by an
 * earlier one, so a NoneState has to arrive first for anything to be hidden.
 */
package app.payment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.thanthi.dtnext.dtnextapplication.R;

import app.ads.TypeUtilsKt;
import app.core.AccessBase;
import app.core.BecauseState;
import app.core.NoneState;
import app.di2.ServiceLocator;
import app.handlers.IdleTimeoutActivity;
import app.receipts.IssueHubDelegate;
import kotlin.jvm.internal.Ref;

public final class ProgressStateObserver<T> implements Observer {
    public final PaymentDialogFragment fragment;
    /**
     * Holder for the ProgressDialog; it stays null until a NoneState arrives, which is why both
     * hide calls check for null.
     */
    public final Ref.ObjectRef dialogHolder;

    public ProgressStateObserver(PaymentDialogFragment paymentDialogFragment, Ref.ObjectRef valueHolder) {
        this.fragment = paymentDialogFragment;
        this.dialogHolder = valueHolder;
    }

    @Override
    public void onChanged(Object t) {
        AccessBase accessBase = (AccessBase) t;
        if (accessBase instanceof NoneState) {
            Ref.ObjectRef valueHolder = this.dialogHolder;
            Activity activity = this.fragment.getActivity();
            ServiceLocator serviceLocator = ServiceLocator.getInstance();
            // Each NoneState shows a new dialog and overwrites the holder, so after two in a row
            // only the latest one is reachable for hiding.
            valueHolder.element = ProgressDialog.show(activity, "", serviceLocator.applicationContext.getText(R.string.dlg_processing));
            return;
        }
        if ((Object) accessBase instanceof Error) {
            ProgressDialog progressDialog = (ProgressDialog) this.dialogHolder.element;
            if (progressDialog != null) {
                progressDialog.hide();
            }
            this.fragment.finish();
            // The toast uses whatever getActivity returns after finish has been called.
            Toast.makeText(this.fragment.getActivity(), ((Error) (Object) accessBase).getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        if (accessBase instanceof BecauseState) {
            Object data = ((BecauseState) accessBase).data;
            // Three data types get extra handling; any other data still leads to hiding the dialog
            // and finishing the fragment.
            if (data instanceof IssueHubDelegate.Action.NothingToRestore) {
                Toast.makeText(this.fragment.getActivity(), R.string.restore_purchases_nothing_to_restore, Toast.LENGTH_SHORT).show();
            } else if (data instanceof IssueHubDelegate.Action.Open) {
                IdleTimeoutActivity activityAsBase = this.fragment.getActivityAsBase();
                if (activityAsBase != null) {
                    IssueHubDelegate.Action.Open open = (IssueHubDelegate.Action.Open) data;
                    // As in the action observer, Open passes true and Download false to
                    // openIssueInfo.
                    TypeUtilsKt.openIssueInfo(activityAsBase, open.issue, true);
                }
            } else if (data instanceof IssueHubDelegate.Action.Download) {
                IdleTimeoutActivity activityAsBase2 = this.fragment.getActivityAsBase();
                if (activityAsBase2 != null) {
                    IssueHubDelegate.Action.Download download = (IssueHubDelegate.Action.Download) data;
                    TypeUtilsKt.openIssueInfo(activityAsBase2, download.issue, false);
                }
            }
            ProgressDialog progressDialog2 = (ProgressDialog) this.dialogHolder.element;
            if (progressDialog2 != null) {
                progressDialog2.hide();
            }
            this.fragment.finish();
        }
    }
}
