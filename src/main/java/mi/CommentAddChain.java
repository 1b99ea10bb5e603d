/*
 * Rx function that receives a Long, passes it to a CommentAddTask as the task's time value, and
 * returns a SingleFromCallable that runs the task only when subscribed.
 */
package mi;

import qi.ArticleVotes;
import qi.CommentThread;
import opinion.Opinion;

import java.util.ArrayList;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;

public final class CommentAddChain implements Function {
    public final boolean isReply;
    public final ArticleVotes parent;
    public final String text;
    public final Opinion metadata;
    public final ArrayList attachments;
    public final CommentThread thread;

    public CommentAddChain(boolean z, ArticleVotes articleVotes, String str, Opinion opinion, ArrayList arrayList, CommentThread commentThread) {
        this.isReply = z;
        this.parent = articleVotes;
        this.text = str;
        this.metadata = opinion;
        this.attachments = arrayList;
        this.thread = commentThread;
    }

    @Override
    public final Object apply(Object obj) {
        // The incoming value is cast to Long, so any other type fails here rather than inside the
        // task.
        return new SingleFromCallable<>(new CommentAddTask(this.isReply, this.parent, this.text, this.metadata, this.attachments, this.thread, (Long) obj));
    }
}
