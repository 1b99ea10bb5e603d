/*
 * Stores the element text in QueuedIssue.strippedText2 with all whitespace removed, so " f r "
 * becomes "fr".
 */
package app.library.sync;

import android.sax.EndTextElementListener;

public class LanguageListener implements EndTextElementListener {
    public final QueuedIssue holder;

    public LanguageListener(QueuedIssue holder) {
        this.holder = holder;
    }

    @Override
    public void end(String body) {
        this.holder.strippedText2 = body.replaceAll("\\s", "");
    }
}
