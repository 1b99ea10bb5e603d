package feedback;

import android.content.Context;
import android.content.DialogInterface;

/** "Yes" on the feedback prompt: a feedback mail with the logs attached. */
public final class SendLogsListener implements DialogInterface.OnClickListener {

    public final Context context;

    public SendLogsListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        FeedbackMail.send(context, true);
    }
}
