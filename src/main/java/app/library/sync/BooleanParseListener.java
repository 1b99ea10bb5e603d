/*
 * Sets QueuedIssue.flag from the element text with Boolean.parseBoolean, so true in any letter
 * case gives true and anything else gives false.
 */
package app.library.sync;

import android.sax.EndTextElementListener;

public class BooleanParseListener implements EndTextElementListener {
    public final QueuedIssue holder;

    public BooleanParseListener(QueuedIssue holder) {
        this.holder = holder;
    }

    @Override
    public void end(String body) {
        this.holder.flag = Boolean.parseBoolean(body);
    }

}
