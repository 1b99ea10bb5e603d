/*
 * Copies the element text, with all whitespace removed, into strippedText2 of the LibraryItem held
 * by the shared ValueBox; for example " e n " gives "en".
 */
package app.library.sync;

import android.sax.EndTextElementListener;

import app.core.ValueBox;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

public class CurrentItemLanguageListener implements EndTextElementListener {
    public final ValueBox<LibraryItem> holder;

    public CurrentItemLanguageListener(LibraryManager LibraryManager, ValueBox<LibraryItem> holder) {
        this.holder = holder;
    }

    @Override
    public void end(final String body) {
        // Skipped when the box holds no item, so stray text is dropped.
        if (this.holder.value != null) {
            this.holder.value.strippedText2 = body.replaceAll("\\s", "");
        }
    }
}
