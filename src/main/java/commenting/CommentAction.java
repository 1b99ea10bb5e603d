package commenting;

import android.app.Dialog;
import android.os.Handler;
import android.os.Message;

import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;

import opinion.Opinion;

/**
 * What the comment composer does with the messages of the opinion entry that AlertHelper shows
 * for it. Kind 1 attaches the opinion picked or written there (message 100006 carrying the
 * Opinion) to the comment being written and closes the entry; other messages are left alone.
 */
public final class CommentAction implements Handler.Callback {
    public final AddCommentView view;
    public final int kind;
    /** The alert showing the opinion entry; set by AlertHelper. */
    public Dialog dialog;

    public CommentAction(AddCommentView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (kind != 1 || msg.what != 100006 || !(msg.obj instanceof Opinion)) {
            return false;
        }
        view.setOpinion((Opinion) msg.obj);
        if (dialog != null) {
            dialog.dismiss();
        }
        return true;
    }
}
