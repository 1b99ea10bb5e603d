/*
 * Loads an article's comment thread: from the network service when connected, or, offline, rebuilt
 * from queued comment actions in the local offline_actions table. loadComments only delegates to
 * loadThread. The offline path fills a CommentThread's item map from cursor rows, links each reply
 * to a parent read earlier, rebuilds the root list through attach and wraps the finished thread in
 * a Single.
 */
package mi;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.SparseArray;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.CommentThreadMapper;
import com.evsanor.pressreader.android.core.net.ServiceErrors;
import com.evsanor.pressreader.android.core.net.ServiceRequest;

import app.data.newspaper.DbTable;
import app.core.NetworkUtils;
import app.core.ServiceRepository;
import app.reading2.Article;
import qi.ArticleVotes;
import qi.CommentThread;
import si.VoteStore;
import app.sync.records.CommentRecord;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import io.reactivex.rxjava3.internal.operators.single.SingleJust;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Single;

public class ArticleCommentsLoader {
    /**
     * Read by CommentPostTask, which stores new comment actions under store.getDefault().
     */
    public final ServiceRepository store;

    public ArticleCommentsLoader(ServiceRepository serviceRepository) {
        this.store = serviceRepository;
    }

    /** The article's comment thread, as loadThread gives it. */
    public Single<CommentThread> loadComments(Service service, Article article) {
        return loadThread(service, article);
    }

    /**
     * Online, the thread is fetched from the service. Offline, it is rebuilt from stored actions
     * for this service and article, with the result delivered through Schedulers.io().
     */
    public Single<CommentThread> loadThread(Service service, Article article) {
        String str = "";
        if (NetworkUtils.isNetworkConnected()) {
            String primaryTitle = article.getPrimaryTitle();
            if (primaryTitle == null) {
                primaryTitle = str;
            }
            SparseArray<String> messages = ServiceErrors.messages;
            ServiceRequest serviceRequest = new ServiceRequest(service, "articlecomments/GetArticleThread");
            // A null primary title is sent as an empty articleid, so the parameter is always
            // present.
            serviceRequest.uriBuilder.appendQueryParameter("articleid", primaryTitle);
            serviceRequest.uriBuilder.appendQueryParameter("useContentProxy", "true");
            return serviceRequest.get().map(new CommentThreadMapper(service));
        }
        CommentThread commentThread = new CommentThread();
        commentThread.service = service;
        commentThread.items = new LinkedHashMap();
        commentThread.roots = new ArrayList();
        commentThread.articleId = article.getPrimaryTitle();
        commentThread.subject = article.getTitle() != null ? article.getTitle().text : str;
        commentThread.publicationId = article.publication.getId();
        String str2 = commentThread.articleId;
        // The placeholders are filled in order with the service id, action type 4 and the article
        // id, so only this service's queued actions on this article are read.
        Cursor query = DbTable.query(String.format("select * from %s where %s=? and %s=? and %s=?", new Object[]{"offline_actions", "service_id", "action_type", "action_on_item"}), new String[]{String.valueOf(service.id), String.valueOf(4), str2});
        if (query != null) {
            while (query.moveToNext()) {
                try {
                    CommentRecord offlineAction = (CommentRecord) VoteStore.fromCursor(4, query);
                    ArticleVotes fromRecord = ArticleVotes.fromRecord(service, offlineAction);
                    // Keys are offline ids as strings, which matches how parent ids are looked up
                    // on the next lines.
                    commentThread.items.put(String.valueOf(fromRecord.offlineId), fromRecord);
                    String valueOf = String.valueOf(offlineAction.getParentId());
                    // A reply is linked only when its parent id is non-empty, not 0 and already in
                    // the map. E.g. with rows for offline ids 5 then 7, where 7 has parent 5, 7 is
                    // linked under 5; if the rows come in the reverse order, 7 stays unlinked
                    // here.
                    if (!(TextUtils.isEmpty(valueOf) || "0".equals(valueOf) || !commentThread.items.containsKey(valueOf))) {
                        commentThread.items.get(valueOf).addReply(fromRecord);
                    }
                } catch (Throwable th) {
                    try {
                        query.close();
                    } catch (Exception unused) {
                    }
                    throw th;
                }
            }
        }
        if (query != null) {
            try {
                query.close();
            } catch (Exception unused2) {
            }
        }
        // count covers every stored row, replies included, not just roots.
        commentThread.count = commentThread.items.size();
        commentThread.roots = new ArrayList(commentThread.items.size());
        // Items are visited in insertion order, and any item not already in roots is handed to
        // attach.
        for (ArticleVotes articleVotes : commentThread.items.values()) {
            if (!commentThread.roots.contains(articleVotes)) {
                commentThread.attach(articleVotes);
            }
        }
        // The thread is already fully built at this point; subscribeOn only moves its delivery to
        // the io scheduler.
        return new SingleJust<>(commentThread).subscribeOn(Schedulers.io());
    }
}
