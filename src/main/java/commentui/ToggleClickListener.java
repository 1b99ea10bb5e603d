package commentui;

import android.view.View;

import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;

/**
 * Kind 0 is the add-photo button: with a connection it sends 200007 to the view's handler (the
 * video button sends 200008). Kind 1 removes the chosen opinion.
 */
public final class ToggleClickListener implements View.OnClickListener {
    public final AddCommentView view;
    public final int kind;

    public ToggleClickListener(AddCommentView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0:
                if (view.checkConnection()) {
                    view.handler.sendEmptyMessage(200007);
                }
                return;
            default:
                view.opinion = null;
                view.opinionHolder.setVisibility(View.GONE);
        }
    }
}
