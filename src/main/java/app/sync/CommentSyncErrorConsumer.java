package app.sync;

import io.reactivex.rxjava3.functions.Consumer;
import logging.Logger2;
import votes.VoteStore;

/**
 * Logs a failed comment sync; the comments stay pending for the next pass.
 */
public final class CommentSyncErrorConsumer implements Consumer<Throwable> {
    public final VoteStore store;

    public CommentSyncErrorConsumer(VoteStore store) {
        this.store = store;
    }

    @Override
    public void accept(Throwable error) {
        Logger2.error("CommentSync", error);
    }
}
