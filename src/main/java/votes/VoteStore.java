package votes;

import app.core.NetworkUtils;
import app.di2.ServiceLocator;
import app.handlers.ResultConsumer;
import com.evsanor.pressreader.android.core.Service;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import mi.PostPublisher;

import java.util.ArrayList;
import java.util.List;

/**
 * The store of social actions taken offline (shares, comments, collections, votes, reports,
 * views). When the connection comes back, ResultConsumer(this) sends what is pending for the
 * current service, one group after another; the saved post draft goes through source.
 */
public class VoteStore {

    public final PostPublisher source;
    public final CompositeDisposable disposables = new CompositeDisposable();
    /** Stores the actions built from the saved post draft. */
    public final RecordWriter writer = new RecordWriter();
    public final DraftRecordBuilder builder = new DraftRecordBuilder();
    /**
     * Set while a sync pass runs, so a second online signal does not start an overlapping one.
     */
    public volatile boolean syncing;

    public VoteStore(PostPublisher source) {
        this.source = source;
        // Each connection change runs the sync; ResultConsumer skips it when offline.
        disposables.add(NetworkUtils.subscribeConnectionState(new ResultConsumer(this)));
    }

    /**
     * The records of the given group (0 shares, 1 votes, 2 reports, 3 views, 4 comments,
     * 5 article memberships, 6 fetches, 7 updates, 8 new collections) kept for the current
     * service; empty without one.
     */
    public List getPending(int type) {
        Service service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
        if (service == null) {
            return new ArrayList();
        }
        return new ArrayList(si.VoteStore.getVotes(service, type));
    }
}
