/*
 * Gates a flow on network connectivity: when connected, showOrRetry hands control to the dismiss
 * listener; when not, it shows an alert with retry and cancel buttons. The listeners, tag,
 * actionListener and context are inherited from CallbackHolder and shared with the dialog
 * handlers, which each receive this builder and one shared ValueBox flag.
 */
package app.core;

import android.content.Context;

import app.di2.ServiceLocator;
import app.login.CancelDismissHandler;

import com.thanthi.dtnext.dtnextapplication.R;

public class AuthFlowBuilder extends CallbackHolder {
    public AuthFlowBuilder(Context context) {
        super(context);
    }

    public void showOrRetry() {
        if (!NetworkUtils.isNetworkConnected()) {
            showErrorDialog();
        } else {
            if (listener != null) {
                listener.onDismiss();
            }
        }
    }

    public void showErrorDialog() {
        // When app settings mark the app as blocked, neither the dialog nor the actionListener
        // callback happens.
        if (ServiceLocator.getInstance().getAppSettings()
                .settings.blocked){
            return;
        }
        // One flag object, starting false, is handed to the cancel handler and to both button
        // handlers, so they all see the same value.
        final ValueBox<Boolean> isConfirmed = new ValueBox<>(false);

        androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(context);
        // A non-null tag replaces the default connection error text as the dialog message.
        String message =
            tag == null ? context.getString(R.string.error_connection) : tag;
        builder.setMessage(message);
        builder.setCancelable(true);

        builder.setOnCancelListener(new CancelDismissHandler(this, isConfirmed));

        builder.setPositiveButton(context.getString(R.string.btn_retry), new OptionClickListener(this, isConfirmed));
        builder.setNegativeButton(context.getString(R.string.btn_cancel), new DialogActionListener(this, isConfirmed));
        builder.show();

        // Fires only after a dialog was actually shown, never on the blocked path.
        if (actionListener != null) {
            actionListener.onAction();
        }
    }
    /** What runs once the flow may go on (connected): the dismiss listener. */
    public OnDismissListener getOnProceed() {
        return listener;
    }

    public void setOnProceed(OnDismissListener onProceed) {
        this.listener = onProceed;
    }

    /** What runs when the reader cancels the flow: the cancel listener. */
    public OnCancelListener getOnCancel() {
        return cancelListener;
    }

    public void setOnCancel(OnCancelListener onCancel) {
        this.cancelListener = onCancel;
    }

    /** Starts the flow, as showOrRetry(). */
    public void start() {
        showOrRetry();
    }
}
