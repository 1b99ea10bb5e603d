/*
 * Receives the result of a subscription refresh. On success, onError is bypassed and onComplete
 * runs at once. On error, a network-error dialog shows the message with Retry and Cancel buttons.
 * Retry dismisses the dialog and restarts AutoDownloadDialog.startDownload with the same dialog,
 * context, service, flag and completion callback. Cancel dismisses it and runs onComplete.
 */
package app.library.item;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.functions.Function0;
import app.subscription2.SubscriptionManager;
import com.evsanor.pressreader.android.core.Service;
import com.thanthi.dtnext.dtnextapplication.R;

public final class RetryErrorHandler implements SubscriptionManager.RefreshCallback {

    public final AutoDownloadDialog downloadDialog;

    /**
     * Invoked on success or cancel. On retry it is handed on to startDownload instead of being
     * called here.
     */
    public final Function0 onComplete;

    public final Context context;

    public final Service service;

    public final boolean autoDownload;

    /**
     * The arguments are kept unchanged so that a retry can repeat the original startDownload call
     * exactly.
     */
    public RetryErrorHandler(AutoDownloadDialog downloadDialog, Function0 onComplete, Context context, Service service, boolean autoDownload) {
        this.downloadDialog = downloadDialog;
        this.onComplete = onComplete;
        this.context = context;
        this.service = service;
        this.autoDownload = autoDownload;
    }

    @Override
    public void onError(String error) {

        // The builder uses the stored context, so it must be one that can show a dialog when an
        // error arrives.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle(R.string.error_network_error);
        builder.setMessage(error);
        builder.setPositiveButton(R.string.btn_retry, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                AutoDownloadDialog.startDownload(RetryErrorHandler.this.downloadDialog, RetryErrorHandler.this.context, RetryErrorHandler.this.service, RetryErrorHandler.this.autoDownload, RetryErrorHandler.this.onComplete);
            }
        });
        builder.setNegativeButton(R.string.btn_cancel, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
                RetryErrorHandler.this.onComplete.invoke();
            }
        });
        builder.show();

    }

    @Override
    public void onSuccess() {

        this.onComplete.invoke();
    }
}
