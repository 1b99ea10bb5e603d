package app.library.sync;

import android.sax.EndTextElementListener;

import app.core.ValueBox;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

public class CurrentPageListener implements EndTextElementListener {
    public final ValueBox<LibraryItem> holder;

    public CurrentPageListener(LibraryManager LibraryManager, ValueBox<LibraryItem> holder) {
        this.holder = holder;
    }

    @Override
    public void end(final String body) {
        if (this.holder.value != null) {
            // Parsed as a page number; text that is not a number throws. Ignored when no item
            // is being built.
            this.holder.value.currentPage = Integer.parseInt(body.trim());
        }
    }
}
