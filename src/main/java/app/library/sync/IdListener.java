/*
 * Stores the element text unchanged as the shared QueuedIssue's issueId, overwriting any earlier
 * value.
 */
package app.library.sync;

import android.sax.EndTextElementListener;

public class IdListener implements EndTextElementListener {
    public final QueuedIssue holder;

    public IdListener(QueuedIssue holder) {
        this.holder = holder;
    }

    @Override
    public void end(String body) {
        this.holder.issueId = body;
    }
}
