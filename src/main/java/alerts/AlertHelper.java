package alerts;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.evsanor.pressreader.android.reading.nativeflow.comments.AddOpinionView;
import com.thanthi.dtnext.dtnextapplication.R;

import commenting.CommentAction;

/**
 * Alerts over the comment composer. showAlert shows the opinion entry (suggestions while typing,
 * or a new opinion posted with the OK button); what the entry reports goes to action.
 */
public final class AlertHelper {

    private AlertHelper() {
    }

    public static void showAlert(Context context, CommentAction action) {
        final AddOpinionView entry = new AddOpinionView(context, null);
        entry.handler = new Handler(Looper.getMainLooper(), action);
        entry.bind();
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(entry)
                .setPositiveButton(R.string.btn_ok, null)
                .setNegativeButton(R.string.btn_cancel, null)
                .create();
        action.dialog = dialog;
        dialog.show();
        // The entry stays open while the opinion is posted; action closes it once it is back.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> entry.submitOpinion(""));
    }
}
