/*
 * Callable that stores an action of the given type on an article and subject for one service,
 * inserting or updating it through VoteStore.
 */
package mi;

import com.evsanor.pressreader.android.core.Service;

import si.VoteStore;
import app.sync.records.VoteRequest;

import java.util.concurrent.Callable;

public final class ActionItemLoader implements Callable {
    public final String articleId, subject;
    public final int type;
    public final Service service;

    public ActionItemLoader(String articleId, String subject, int type, Service service) {
        this.articleId = articleId;
        this.subject = subject;
        this.type = type;
        this.service = service;
    }

    @Override
    public final Object call() {
        VoteRequest voteKey = new VoteRequest(this.articleId, this.subject, this.type);
        VoteRequest voteKey2 = (VoteRequest) VoteStore.find(voteKey, this.service);
        // A null from find means nothing is stored yet, so the key is inserted; otherwise the
        // found record's id goes to update, and call returns whatever VoteStore gives back.
        return voteKey2 == null ? VoteStore.insert(this.service, voteKey) : VoteStore.update(this.service, voteKey, voteKey2.id);
    }
}
