/*
 * Stores the element text unchanged as the hash of the shared QueuedIssue, replacing any earlier
 * value.
 */
package app.library.sync;

import android.sax.EndTextElementListener;

public class HashListener implements EndTextElementListener {
    public final QueuedIssue holder;

    public HashListener(QueuedIssue holder) {
        this.holder = holder;
    }

    @Override
    public void end(String body) {
        this.holder.hash = body;
    }
}
