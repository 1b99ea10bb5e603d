/*
 * SAX end-text listener that sets secondaryFlag on whatever item the shared ValueBox holds when
 * the element ends.
 */
package app.library.sync;

import android.sax.EndTextElementListener;

import app.core.ValueBox;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

public class YFlagListener implements EndTextElementListener {

    public final ValueBox<LibraryItem> libraryItem;

    public YFlagListener(LibraryManager libraryManager, ValueBox<LibraryItem> libraryItem) {
        this.libraryItem = libraryItem;
    }

    @Override
    public void end(String body) {
        // Only the exact text "1" gives true; any other text, such as "true", gives false, and an
        // empty holder is skipped.
        if (libraryItem.value != null)
            libraryItem.value.secondaryFlag = "1".equals(body);
    }

}
