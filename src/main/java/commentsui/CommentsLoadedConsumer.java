package commentsui;

import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;

import io.reactivex.rxjava3.functions.Consumer;
import qi.ArticleVotes;
import qi.CommentThread;

/**
 * Shows a loaded comment thread in its view and, when a comment was named, scrolls to it.
 */
public final class CommentsLoadedConsumer implements Consumer<CommentThread> {
    public final BaseCommentsThreadView view;
    public final ArticleVotes comment;

    public CommentsLoadedConsumer(BaseCommentsThreadView view, ArticleVotes comment) {
        this.view = view;
        this.comment = comment;
    }

    @Override
    public void accept(CommentThread thread) {
        view.bindThread(thread);
        if (comment != null) {
            view.scrollTo(comment);
        }
    }
}
