/*
 * Stores the element text in QueuedIssue.strippedText with every whitespace character removed, so
 * " a b " becomes "ab".
 */
package app.library.sync;

import android.sax.EndTextElementListener;

public class CountryListener implements EndTextElementListener {
    public final QueuedIssue holder;

    public CountryListener(QueuedIssue holder) {
        this.holder = holder;
    }

    @Override
    public void end(String body) {
        this.holder.strippedText = body.replaceAll("\\s", "");
    }
}
