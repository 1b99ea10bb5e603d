/*
 * Sets flagOne on the LibraryItem in the shared ValueBox. It is true only for the exact text 1;
 * any other text, including true or padded digits, gives false.
 */
package app.library.sync;

import android.sax.EndTextElementListener;

import app.core.ValueBox;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

public class FlagOneListener implements EndTextElementListener {
    public final ValueBox<LibraryItem> holder;

    public FlagOneListener(LibraryManager LibraryManager, ValueBox<LibraryItem> holder) {
        this.holder = holder;
    }

    @Override
    public void end(final String body) {
        // With no item in the box, the text is discarded.
        if (this.holder.value != null) {
            this.holder.value.flagOne = "1".equals(body);
        }
    }
}
