/*
 * Parses the element text into QueuedIssue.pageNumber with Integer.valueOf; padded or non-numeric
 * text throws NumberFormatException.
 */
package app.library.sync;

import android.sax.EndTextElementListener;

public class PageNumberListener implements EndTextElementListener {
    public final QueuedIssue holder;

    public PageNumberListener(QueuedIssue holder) {
        this.holder = holder;
    }

    @Override
    public void end(String body) {
        this.holder.pageNumber = Integer.valueOf(body);
    }
}
