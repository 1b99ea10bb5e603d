/*
 * Parses the element text as a decimal int into articleCount of the LibraryItem held in the shared
 * ValueBox.
 */
package app.library.sync;

import android.sax.EndTextElementListener;

import app.core.ValueBox;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

public class IntListener implements EndTextElementListener {
    public final ValueBox<LibraryItem> holder;

    public IntListener(LibraryManager LibraryManager, ValueBox<LibraryItem> holder) {
        this.holder = holder;
    }

    @Override
    public void end(final String body) {
        if (this.holder.value != null) {
            // Integer.parseInt does not trim, so padded, empty or non-numeric text throws
            // NumberFormatException out of the listener.
            this.holder.value.articleCount = Integer.parseInt(body);
        }
    }
}
