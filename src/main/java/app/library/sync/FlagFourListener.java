/*
 * Sets QueuedIssue.flagOne to true only when the element text is exactly 1, and to false for any
 * other text.
 */
package app.library.sync;

import android.sax.EndTextElementListener;

public class FlagFourListener implements EndTextElementListener {
    public final QueuedIssue holder;

    public FlagFourListener(QueuedIssue holder) {
        this.holder = holder;
    }

    @Override
    public void end(String body) {
        this.holder.flagOne = "1".equals(body);
    }
}
