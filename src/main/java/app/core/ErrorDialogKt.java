/*
 * Shows an ErrorEvent as an alert dialog whose title, message and two buttons come from the event,
 * each button running its action's callback. Nothing is shown when the activity is null or
 * finishing. Both actions must be non-null, because their names are read while the dialog is
 * built. Cancelling the dialog also runs the negative callback, so that callback can run by either
 * path.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public final class ErrorDialogKt {
    public static final void showErrorDialog(ErrorEvent errorEvent, Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            (new AlertDialog.Builder(activity))
                    .setTitle(errorEvent.title)
                    .setMessage(errorEvent.message)
                    .setPositiveButton(
                            errorEvent.positiveAction.name,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface d, int w) {
                                    Runnable callback;
                                    // A null callback makes the button only close the dialog.
                                    if ((callback = errorEvent.positiveAction.callback) != null) {
                                        callback.run();
                                    }

                                }
                            }).setNegativeButton(
                            errorEvent.negativeAction.name,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public final void onClick(DialogInterface d, int w) {
                                    Runnable callback;
                                    if ((callback = errorEvent.negativeAction.callback) != null) {
                                        callback.run();
                                    }

                                }
                            }
                    ).setOnCancelListener(
                            // cancelling the dialog runs the negative action
                            new DialogInterface.OnCancelListener() {
                                @Override
                                public final void onCancel(DialogInterface d) {
                                    Runnable callback;
                                    if ((callback = errorEvent.negativeAction.callback) != null) {
                                        callback.run();
                                    }

                                }
                            }
                    ).show();
        }

    }
}
