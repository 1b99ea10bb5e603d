/*
 * Removes every whitespace character from the element text, then parses it as an int into
 * strippedNumber of the boxed LibraryItem; for example " 1 2 " gives 12.
 */
package app.library.sync;

import android.sax.EndTextElementListener;

import app.core.ValueBox;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

public class IntegerStrippedListener implements EndTextElementListener {
    public final ValueBox<LibraryItem> holder;

    public IntegerStrippedListener(LibraryManager LibraryManager, ValueBox<LibraryItem> holder) {
        this.holder = holder;
    }

    @Override
    public void end(final String body) {
        // Empty or non-numeric text still throws NumberFormatException, and an empty box skips
        // parsing altogether.
        if (this.holder.value != null) {
            this.holder.value.strippedNumber = Integer.parseInt(body.replaceAll("\\s", ""));
        }
    }
}
