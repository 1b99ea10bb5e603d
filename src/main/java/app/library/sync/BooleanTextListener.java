/*
 * When an element ends, parses its text with Boolean.parseBoolean and writes the result to the
 * flag of the LibraryItem held in the shared ValueBox.
 */
package app.library.sync;

import android.sax.EndTextElementListener;

import app.core.ValueBox;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

public class BooleanTextListener implements EndTextElementListener {
    public final ValueBox<LibraryItem> holder;

    public BooleanTextListener(LibraryManager LibraryManager, ValueBox<LibraryItem> holder) {
        this.holder = holder;
    }

    @Override
    public void end(final String body) {
        // A null box value means there is no item to fill, so the text is dropped without error.
        if (this.holder.value != null) {
            this.holder.value.flag = Boolean.parseBoolean(body);
        }
    }
}
