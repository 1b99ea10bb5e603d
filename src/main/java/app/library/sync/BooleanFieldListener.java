/*
 * Sets trueFlag on the shared QueuedIssue when an element ends; it is true only for the exact
 * lowercase text true.
 */
package app.library.sync;

import android.sax.EndTextElementListener;

public class BooleanFieldListener implements EndTextElementListener {
    public final QueuedIssue holder;

    public BooleanFieldListener(QueuedIssue holder) {
        this.holder = holder;
    }

    @Override
    public void end(String body) {
        this.holder.trueFlag = "true".equals(body);
    }
}
