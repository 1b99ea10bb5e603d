package app.core;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.core.GetIssuesResponse;

/**
 * The button that ends an order from one of OrderHelper's dialogs: the dialog is dismissed, the
 * order stops and the callback hears false once. Built with the shared ValueBox of the
 * authorization dialog, only the first click of that dialog's buttons or cancel acts; built with
 * the response whose external-service message is shown, every click acts.
 */
public class CancelClickListener implements DialogInterface.OnClickListener {
    public final OrderHelper owner;
    public final ValueBox handled;
    public final GetIssuesResponse response;

    public CancelClickListener(OrderHelper owner, ValueBox handled) {
        this.owner = owner;
        this.handled = handled;
        this.response = null;
    }

    public CancelClickListener(OrderHelper owner, GetIssuesResponse response) {
        this.owner = owner;
        this.handled = null;
        this.response = response;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (handled != null) {
            if ((Boolean) handled.value) {
                return;
            }
            handled.value = Boolean.TRUE;
        }
        dialog.dismiss();
        owner.inProgress = false;
        owner.notifyCallback(false);
    }
}
