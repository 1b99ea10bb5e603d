package mi;

import qi.ArticleVotes;
import qi.CommentThread;
import opinion.Opinion;

import java.util.ArrayList;

public final class CommentAddChain implements yl.h_2 {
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
        return new im.n_2<>(new CommentAddTask(this.isReply, this.parent, this.text, this.metadata, this.attachments, this.thread, (Long) obj));
    }
}
