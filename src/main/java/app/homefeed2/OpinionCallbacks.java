/*
 * Connects an opinion dialog to the feed. A saved opinion is reported through
 * callbacks.onIssueUpdated. A cancel rebinds the source holder with the opinion it was created
 * with, so its view shows that item again.
 */
package app.homefeed2;

import com.evsanor.pressreader.android.opinion.OpinionDialog;

import app.feed.callbacks.ReadingFlowListener;
import opinion.Opinion;
import opinion.OpinionViewHolder;

public class OpinionCallbacks implements OpinionDialog.Listener {

    public final ReadingFlowListener callbacks;
    public final OpinionViewHolder opinionSource;
    public final Opinion opinionItem;

    public OpinionCallbacks(FeedActions source, ReadingFlowListener callbacks, OpinionViewHolder opinionSource, Opinion opinionItem) {
        this.callbacks = callbacks;
        this.opinionSource = opinionSource;
        this.opinionItem = opinionItem;
    }

    @Override
    public void onSaved(Opinion opinion) {
        callbacks.onIssueUpdated(opinion);
    }

    @Override
    public void onCancel() {
        opinionSource.bind(opinionItem);
    }

}
