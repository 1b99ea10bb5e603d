package app.sync;

import com.evsanor.pressreader.android.core.Service;

import java.util.List;
import java.util.Map;

import app.sync.records.CommentRecord;
import io.reactivex.rxjava3.functions.Consumer;
import votes.VoteStore;

/**
 * Once the comments made offline are created, removes them and the comments the service already
 * had from the pending actions of the service.
 */
public final class CommentSyncConsumer implements Consumer<Object> {
    public final VoteStore store;
    public final List<CommentRecord> existingComments;
    public final Service service;

    public CommentSyncConsumer(VoteStore store, List existingComments, Service service) {
        this.store = store;
        this.existingComments = existingComments;
        this.service = service;
    }

    @Override
    public void accept(Object created) {
        for (Object offlineId : ((Map) created).keySet()) {
            si.VoteStore.delete((Long) offlineId);
        }
        for (CommentRecord record : existingComments) {
            si.VoteStore.delete(record.id);
        }
    }
}
