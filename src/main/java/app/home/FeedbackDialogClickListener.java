/*
 * On click, shows a yes/no alert asking whether to send feedback logs. It uses the context of the
 * view given at construction, not the clicked view. Yes goes to SendLogsListener and No to
 * DeclineListener, and both get that same context.
 */
package app.home;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.thanthi.dtnext.dtnextapplication.R;

import feedback.DeclineListener;
import feedback.SendLogsListener;

public final class FeedbackDialogClickListener implements View.OnClickListener
{
    public final View view;
    
    public FeedbackDialogClickListener(final View view) {
        this.view = view;
    }
    
    @Override
    public final void onClick(final View view) {
        final Context context = this.view.getContext();
        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.Theme_Pressreader_Info_Dialog_Alert);
        builder.setTitle(R.string.more_send_us_feedback);
        builder.setMessage(R.string.more_send_us_feedback_logs);
        builder.setPositiveButton(R.string.btn_yes, new SendLogsListener(context));
        builder.setNegativeButton(R.string.btn_no, new DeclineListener(context));
        builder.show();
    }
}
