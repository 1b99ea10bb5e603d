/*
 * Stores the element text unchanged as the shared QueuedIssue's name, replacing whatever was set
 * before.
 */
package app.library.sync;

import android.sax.EndTextElementListener;

public class NameListener implements EndTextElementListener {
    public final QueuedIssue holder;

    public NameListener(final QueuedIssue queuedIssue) {
        this.holder = queuedIssue;
    }

    @Override
    public void end(String body) {
        this.holder.name = body;
    }
}
