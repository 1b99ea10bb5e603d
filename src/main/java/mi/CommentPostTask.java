/*
 * Callable that turns a comment into a CommentRecord, stores it through VoteStore under the
 * loader's default service, and returns the stored id as a Long. It chooses between a plain insert
 * and insertWithCount keyed by the given comment's offline id.
 */
package mi;

import qi.ArticleVotes;
import qi.CommentThread;
import opinion.Opinion;
import si.VoteStore;
import app.sync.records.CommentRecord;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class CommentPostTask implements Callable {
    public final ArticleCommentsLoader owner;
    public final boolean isReply;
    public final ArticleVotes parent;
    public final String text;
    public final CommentThread info;
    public final String title;
    public final Opinion metadata;
    public final ArrayList attachments;

    public CommentPostTask(ArticleCommentsLoader articleCommentsLoader, boolean z, ArticleVotes articleVotes, String str, CommentThread commentThread, String str2, Opinion opinion, ArrayList arrayList) {
        this.owner = articleCommentsLoader;
        this.isReply = z;
        this.parent = articleVotes;
        this.text = str;
        this.info = commentThread;
        this.title = str2;
        this.metadata = opinion;
        this.attachments = arrayList;
    }

    @Override
    public final Object call() {
        int i;
        boolean z;
        Long l;
        ArticleCommentsLoader articleCommentsLoader = this.owner;
        boolean z2 = this.isReply;
        ArticleVotes articleVotes = this.parent;
        String str = this.text;
        CommentThread commentThread = this.info;
        String str2 = this.title;
        Opinion opinion = this.metadata;
        ArrayList arrayList = this.attachments;
        Objects.requireNonNull(articleCommentsLoader);
        // i is 1 only when isReply is set and parent has a non-null, non-zero offline id; e.g.
        // isReply with offline id 0 falls back to a plain insert.
        if (!z2 || articleVotes == null || (l = articleVotes.offlineId) == null || l.longValue() == 0) {
            i = 0;
        } else {
            i = 1;
        }
        // The stored action refers to the parent comment, or to the comment itself when it has none
        ArticleVotes articleVotes2;
        // z records whether parent had a parent of its own; a null parent leaves both the
        // reference and z unset.
        if (articleVotes != null) {
            articleVotes2 = articleVotes.parent;
            z = true;
            if (articleVotes2 == null) {
                articleVotes2 = articleVotes;
                z = false;
            }
        } else {
            articleVotes2 = null;
            z = false;
        }
        // When i is 1, the first argument is PostComment instead of the text, and the referenced
        // comment is dropped unless parent had a parent of its own.
        CommentRecord offlineAction = new CommentRecord(i != 0 ? "PostComment" : str, commentThread.publicationId, (i != 0 && !z) ? null : articleVotes2, commentThread.articleId, commentThread.subject, str2, opinion, arrayList);
        // insertWithCount receives parent's offline id, which the check above guarantees is
        // non-null whenever i is 1.
        return i != 0 ? Long.valueOf(VoteStore.insertWithCount(articleCommentsLoader.store.getDefault(), offlineAction, articleVotes.offlineId.longValue())) : Long.valueOf(VoteStore.insert(articleCommentsLoader.store.getDefault(), offlineAction));
    }
}
