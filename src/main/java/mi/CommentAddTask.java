/*
 * Updates an in-memory CommentThread for one comment. With isReply set, it overwrites the text,
 * opinion and attachments of the given comment. Otherwise it builds a new comment by the thread's
 * user, files it in the item map and either under its parent or among the roots, and raises the
 * count. The same thread object is returned.
 */
package mi;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;

import com.evsanor.pressreader.android.core.net.DateFormats;
import follow.FollowStatus;
import qi.ArticleVotes;
import qi.CommentThread;
import opinion.Opinion;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

public final class CommentAddTask implements Callable {
    public final boolean isReply;
    public final ArticleVotes parent;
    public final String text;
    public final Opinion metadata;
    public final ArrayList attachments;
    public final CommentThread thread;
    public final Long time;

    public CommentAddTask(boolean z, ArticleVotes articleVotes, String str, Opinion opinion, ArrayList arrayList, CommentThread commentThread, Long l) {
        this.isReply = z;
        this.parent = articleVotes;
        this.text = str;
        this.metadata = opinion;
        this.attachments = arrayList;
        this.thread = commentThread;
        this.time = l;
    }

    @Override
    public final Object call() {
        boolean z = this.isReply;
        ArticleVotes articleVotes = this.parent;
        String str = this.text;
        Opinion opinion = this.metadata;
        ArrayList arrayList = this.attachments;
        CommentThread commentThread = this.thread;
        Long l = this.time;
        String concat;
        // In this branch, parent is the comment being changed, and the thread's map, roots and
        // count stay as they are.
        if (z) {
            articleVotes.text = str;
            articleVotes.opinion = opinion;
            articleVotes.attachments = arrayList;
        } else {
            Service service = commentThread.service;
            String str2 = commentThread.userId;
            ArticleVotes articleVotes2 = new ArticleVotes();
            articleVotes2.parent = articleVotes;
            articleVotes2.text = str;
            articleVotes2.opinion = opinion;
            articleVotes2.attachments = arrayList;
            UserInfo userInfo = service.userInfo;
            // The author name comes from the service's user info when present, and from
            // getUserName otherwise.
            concat = userInfo != null ? userInfo.userName : service.getUserName();
            articleVotes2.author = new FollowStatus(concat, str2);
            articleVotes2.serviceName = service.name;
            articleVotes2.sortKey = -1L;
            // The incoming Long becomes the offline id, and the map key is commentId when set,
            // else that id as a string; e.g. offline id 42 gives key 42.
            articleVotes2.offlineId = l;
            String str3 = articleVotes2.commentId;
            SimpleDateFormat simpleDateFormat = DateFormats.dateFormat;
            if (TextUtils.isEmpty(str3)) {
                concat = String.valueOf(articleVotes2.offlineId);
            } else {
                concat = articleVotes2.commentId;
            }
            // A reply goes into the map and under its parent. Roots are then rebuilt the way the
            // offline loader does it, visiting items in map order and passing any not yet in roots
            // to attach.
            if (articleVotes != null) {
                commentThread.items.put(concat, articleVotes2);
                articleVotes.addReply(articleVotes2);
                commentThread.roots = new ArrayList(commentThread.items.size());
                Iterator it = commentThread.items.values().iterator();
                while (it.hasNext()) {
                    ArticleVotes articleVotes3 = (ArticleVotes) it.next();
                    if (!commentThread.roots.contains(articleVotes3)) {
                        commentThread.attach(articleVotes3);
                    }
                }
            } else {
                // A top-level comment is appended to the existing roots without a rebuild.
                commentThread.roots.add(articleVotes2);
                commentThread.items.put(concat, articleVotes2);
            }
            // count rises by one for each new comment or reply, and never in the overwrite branch.
            commentThread.count++;
        }
        return commentThread;
    }
}
