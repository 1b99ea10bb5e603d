package li;

import android.widget.Toast;

import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;

import io.reactivex.rxjava3.functions.Consumer;
import logging.Logger2;

/**
 * A failed request of a comment thread view. Kind 1 is the thread's load, kind 2 a vote. Either
 * way the progress is hidden and the error's message is shown; a failed vote leaves the counts as
 * they were.
 */
public final class VoteErrorHandler implements Consumer<Throwable> {
    public final BaseCommentsThreadView view;
    public final int kind;

    public VoteErrorHandler(BaseCommentsThreadView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void accept(Throwable error) {
        Logger2.error(kind == 1 ? "CommentsLoad" : "CommentVote", error);
        view.hideProgress();
        Toast.makeText(view.getContext(), error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
    }
}
