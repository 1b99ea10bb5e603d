/*
 * Builds the app's alert dialogs, progress dialogs and notifications. The alert entry points lead
 * to createAlert, which refuses to show anything over a finishing activity: it records a report
 * with the current stack and returns a dialog whose show does nothing. Progress dialogs come from
 * createProgressDialog, which themes, configures and shows the dialog, with a bare unshown dialog
 * as fallback if that fails; both variants print rather than throw errors from dismiss.
 * Notifications open the main screen through a one-shot PendingIntent whose request code depends
 * on the link and target.
 */
package app.core;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.ContextThemeWrapper;

import androidx.appcompat.app.AlertDialog;

import com.thanthi.dtnext.dtnextapplication.R;

import app.di2.ServiceLocator;
import app.navigation2.ActivityRegistry;
import androidx.core.app.NotificationCompat;

public class DialogHelper {

    /** The alert with the given title and message, as createAlert (not yet shown). */
    public AlertDialog createDialog(Context context, String title, String message) {
        return createAlert(context, title, message);
    }

    /**
     * Over a finishing activity no real dialog is built; when the context resolves to no activity,
     * the normal dialog is built.
     */
    public AlertDialog createAlert(Context context, String title, String message) {
        Activity currentActiity = ActivityRegistry.findActivity(context);
        if (currentActiity != null && currentActiity.isFinishing()) {

            // The report carries the title, message, context and every stack frame, one per line,
            // so the caller that tried to show the alert can be found.
            StringBuilder sb = new StringBuilder();
            sb.append("Trying to show alert withing closed activity. ").append(title).
                    append(" ").append(message).append(" ").append(context).append(" Stack: ");
            StackTraceElement[] trace = null;
            try {
                trace = Thread.currentThread().getStackTrace();
            } catch (Throwable t) {
                // ignore
            }
            if (trace != null) {
                for (int j = 0; j < trace.length; j++) {
                    sb.append(trace[j].getClassName()).append(" Method ")
                            .append(trace[j].getMethodName()).append(" Line=")
                            .append(trace[j].getLineNumber()).append(" ").append('\n');
                }
            }
            Throwable trouble = new RuntimeException(sb.toString());
            trouble.printStackTrace();

            // The report is recorded through the preference store rather than thrown, so the
            // caller keeps running.
            ServiceLocator.getInstance().preferenceStore.recordException(trouble);

            // to avoid crashing
            return new AlertDialog(context, 0) {
                @Override
                public void show() {
                }
            };
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        // The single OK button only dismisses the dialog.
        builder.setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        // Returned unshown; the caller must call show.
        return builder.create();
    }

    /**
     * A notification as buildNotification makes it (opening the app, or the link when there is
     * one), with the given status bar icon in place of the default one.
     */
    public NotificationCompat.Builder createNotificationBuilder(Context context, Uri dataUri, int smallIcon, String notificationTitle, String notificationString, String notificationChannel) {
        NotificationCompat.Builder builder = buildNotification(context, dataUri, null, notificationTitle, notificationString, notificationChannel);
        builder.setSmallIcon(smallIcon);
        return builder;
    }

    public NotificationCompat.Builder buildNotification(Context context, Uri dataUri, String forceOpenViewController, String notificationTitle, String notificationString, String notificationChannel) {

        // The intent targets the main screen, carries the URI as data with ACTION_VIEW, and
        // CLEAR_TOP closes activities above an existing main screen.
        Intent resultIntent = ServiceLocator.getInstance().getIntentFactory().createMainIntent();

        resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        resultIntent.setData(dataUri);
        resultIntent.setAction(Intent.ACTION_VIEW);

        // Only https links to the two app hosts get the branch extras, which ask for a fresh
        // session on open; any other or incomplete URI is passed as plain data.
        if (dataUri != null && dataUri.getScheme() != null && dataUri.getAuthority() != null) {
            if (dataUri.getScheme().equals("https") &&
                    (dataUri.getAuthority().equals("newsapp.example") || dataUri.getAuthority().equals("newsapp-alternate.example"))) {
                resultIntent.putExtra("branch", dataUri);
                resultIntent.putExtra("branch_force_new_session", true);
            }
        }
        if (forceOpenViewController != null) {
            resultIntent.putExtra("forceOpenViewController", forceOpenViewController);
        }

        // Android ignores extras when matching PendingIntents, so adding the target's hash keeps
        // notifications with the same URI but different forceOpenViewController apart. The int sum
        // may wrap; with neither value it is 0.
        int requestCode = 0;
        if (dataUri != null) {
            requestCode += dataUri.hashCode();
        }
        if (forceOpenViewController != null) {
            requestCode += forceOpenViewController.hashCode();
        }
        // FLAG_ONE_SHOT lets the intent be sent only once.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(
                context,
                requestCode,
                resultIntent,
                PendingIntent.FLAG_ONE_SHOT
        );

        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context.getApplicationContext(), notificationChannel);
        mBuilder.setContentTitle(notificationTitle);
        mBuilder.setSmallIcon(R.drawable.logo_statusbar);
        mBuilder.setColor(context.getResources().getColor(R.color.pressreader_main_green));
        // Auto-cancel removes the notification once tapped.
        mBuilder.setAutoCancel(true);
        mBuilder.setContentText(notificationString);

        // BigTextStyle shows the full text when the notification is expanded; collapsed, the
        // one-line content text is used.
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle(mBuilder);
        style.bigText(notificationString);
        style.setBigContentTitle(notificationTitle);
        mBuilder.setStyle(style);

        mBuilder.setContentIntent(resultPendingIntent);

        return mBuilder;
    }

    public void cancelNotification(Context activity, int id) {
        NotificationManager notificationManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Cancels the notification posted under this id with no tag.
        notificationManager.cancel(id);
    }


    /** The untitled, cancelable progress dialog of createProgressDialog, not yet shown (OrderHelper's name for it). */
    public final ProgressDialog showProgressDialog(Context context, CharSequence message, DialogInterface.OnCancelListener onCancelListener) {
        // createProgressDialog shows the dialog before returning it, so the result is already on
        // screen unless the fallback path was taken.
        return createProgressDialog(context, message, onCancelListener);
    }

    /** A progress dialog with every option given, already shown. */
    public final ProgressDialog showProgressDialog(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        // The dialog comes back already showing from createProgressDialog (or unshown on
        // fallback), and show() is called on it here as well.
        ProgressDialog dialog = createProgressDialog(context, title, message, indeterminate, cancelable, onCancelListener);
        if (dialog != null) {
            dialog.show();
        }
        return dialog;
    }

    public final ProgressDialog createProgressDialog(Context context, CharSequence message, DialogInterface.OnCancelListener onCancelListener) {

        // Empty title, indeterminate spinner and cancelable, with onCancelListener told of a
        // cancel.
        return createProgressDialog(context, "",
                message, true, true, onCancelListener);
    }

    public ProgressDialog createProgressDialog(Context context, CharSequence title, CharSequence message, boolean indeterminate, boolean cancelable, DialogInterface.OnCancelListener onCancelListener) {
        try {
            // The themed context gives the dialog the app's alert style; dismiss is overridden so
            // a failure there is printed instead of thrown.
            ProgressDialog dialog = new ProgressDialog(new ContextThemeWrapper(context, R.style.Theme_Pressreader_Info_Dialog_Alert)) {
                @Override
                public void dismiss() {
                    try {
                        super.dismiss();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            };
            dialog.setTitle(title);
            dialog.setMessage(message);
            dialog.setIndeterminate(indeterminate);
            dialog.setCancelable(cancelable);
            dialog.setOnCancelListener(onCancelListener);
            dialog.show();
            return dialog;
        } catch (Throwable t) {
            // Any failure while building or showing falls back to a plain, unthemed dialog that is
            // never shown and ignores every argument but context, so callers still get a non-null
            // dialog to dismiss.
            t.printStackTrace();

            return new ProgressDialog(context) {
                @Override
                public void dismiss() {
                    try {
                        super.dismiss();
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                }
            };
        }
    }
    /** An error dialog with that title and message, as createDialog. */
    public AlertDialog createErrorDialog(Context context, String title, String message) {
        return createDialog(context, title, message);
    }
}
