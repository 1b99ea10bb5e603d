package feedback;

import android.content.Context;
import android.content.DialogInterface;

/** "No" on the feedback prompt: the feedback mail goes without logs. */
public final class DeclineListener implements DialogInterface.OnClickListener {

    public final Context context;

    public DeclineListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        FeedbackMail.send(context, false);
    }
}
