/*
 * Stores the element text unchanged as the key of the shared QueuedIssue, replacing any previous
 * key.
 */
package app.library.sync;

import android.sax.EndTextElementListener;

public class KeyListener implements EndTextElementListener {
    public final QueuedIssue holder;

    public KeyListener(QueuedIssue holder) {
        this.holder = holder;
    }

    @Override
    public void end(String body) {
        this.holder.key = body;
    }
}
