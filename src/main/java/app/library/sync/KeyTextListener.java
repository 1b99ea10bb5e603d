/*
 * Sets key on the LibraryItem held in the shared ValueBox to the raw, untrimmed element text.
 */
package app.library.sync;

import android.sax.EndTextElementListener;

import app.core.ValueBox;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

public class KeyTextListener implements EndTextElementListener {
    public final ValueBox<LibraryItem> holder;

    public KeyTextListener(LibraryManager mLibraryManager, ValueBox<LibraryItem> holder) {
        this.holder = holder;
    }

    @Override
    public void end(final String body) {
        // When the box is empty, the text is discarded.
        if (this.holder.value != null) {
            this.holder.value.key = body;
        }
    }
}
