/*
 * Copies the element text, with all whitespace removed, into strippedText of the LibraryItem held
 * by the shared ValueBox; for example " a b " gives "ab".
 */
package app.library.sync;

import android.sax.EndTextElementListener;

import app.core.ValueBox;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

public class StrippedTextListener implements EndTextElementListener {
    public final ValueBox<LibraryItem> holder;

    public StrippedTextListener(LibraryManager manager, ValueBox<LibraryItem> holder) {
        this.holder = holder;
    }

    @Override
    public void end(String body) {
        // When the box holds no item, the text is discarded.
        if (this.holder.value != null) {
            this.holder.value.strippedText = body.replaceAll("\\s", "");
        }
    }
}
