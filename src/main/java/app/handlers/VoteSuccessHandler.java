package app.handlers;

import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;

import account.payment.ActionConsumer;
import app.collections.ui.CommentActions;
import io.reactivex.rxjava3.functions.Consumer;
import model.Comment;

/**
 * A vote confirmed in the comment dialog went through: the reader's earlier vote is taken back,
 * the new one (if any) counted, and the row shows the new counts. With 10 likes, 4 dislikes and
 * an earlier like, taking the vote back (type 0) gives [9, 4, 0].
 */
public final class VoteSuccessHandler implements Consumer<Object> {
    public final BaseCommentsThreadView view;
    public final CommentActions.VoteAction action;

    public VoteSuccessHandler(BaseCommentsThreadView view, CommentActions.VoteAction action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public void accept(Object response) throws Throwable {
        Comment comment = action.comment;
        int likes = comment.likeCount;
        int dislikes = comment.dislikeCount;
        if (comment.userVote == 1) {
            likes--;
        } else if (comment.userVote == -1) {
            dislikes--;
        }
        if (action.type == 1) {
            likes++;
        } else if (action.type == -1) {
            dislikes++;
        }
        new ActionConsumer(view, action).accept(new int[]{likes, dislikes, action.type});
    }
}
