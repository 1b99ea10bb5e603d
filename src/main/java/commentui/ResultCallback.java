package commentui;

import android.os.Handler;

import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Kind 0 takes a sent comment: the composer is cleared, 200005 ends the submit state and 200006
 * carries the result. Kind 1 takes a failed upload: the progress is hidden and 200005 is sent.
 */
public final class ResultCallback implements Consumer {
    public final AddCommentView view;
    public final int kind;

    public ResultCallback(AddCommentView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void accept(Object o) {
        Handler handler = view.handler;
        switch (kind) {
            case 0:
                view.resetComment(null);
                if (handler != null) {
                    handler.sendEmptyMessage(200005);
                    handler.sendMessage(handler.obtainMessage(200006, o));
                }
                return;
            default:
                ((Throwable) o).printStackTrace();
                view.uploadProgress.setVisibility(android.view.View.GONE);
                if (handler != null) {
                    handler.sendEmptyMessage(200005);
                }
        }
    }
}
