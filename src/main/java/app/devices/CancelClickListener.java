/*
 * Stateless cancel listener shared through INSTANCE: when the dialog is cancelled, it dismisses
 * it. The fragment's deauthorize dialog registers INSTANCE for this.
 */
package app.devices;

import android.content.DialogInterface;

import kotlin.jvm.internal.Intrinsics;

public final class CancelClickListener implements DialogInterface.OnCancelListener {
    public static final CancelClickListener INSTANCE = new CancelClickListener();

    public CancelClickListener() {
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        Intrinsics.checkNotNullParameter(dialog, "dialog");
        dialog.dismiss();
    }
}
