/*
 * Records the element text as the issueId of the LibraryItem in the shared ValueBox, then looks up
 * that issue's statistics with IssueDb.getStats.
 */
package app.library.sync;

import android.sax.EndTextElementListener;

import app.core.ValueBox;
import app.db.IssueDb;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

public class IssueIdListener implements EndTextElementListener {
    public final ValueBox<LibraryItem> holder;

    public IssueIdListener(final LibraryManager mLibraryManager, final ValueBox<LibraryItem> valueBox) {
        this.holder = valueBox;
    }

    @Override
    public void end(final String body) {
        if (this.holder.value != null) {
            this.holder.value.issueId = body;
            // A null result is stored as it is; SaveProgressTask treats a null stats value as not
            // yet recorded.
            this.holder.value.stats = IssueDb.getStats(body);
        }
    }
}
