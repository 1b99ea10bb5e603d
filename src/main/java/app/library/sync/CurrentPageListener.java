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
            // Kept as text, not parsed, so non-numeric values pass through. Ignored when no item
            // is being built.
            this.holder.value.currentPage = body;
        }
    }
}
