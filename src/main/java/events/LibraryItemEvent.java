package events;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

/**
 * Posted when a library item is ready to be opened.
 */
public final class LibraryItemEvent {
    public final LibraryItem item;

    public LibraryItemEvent(LibraryItem item) {
        this.item = item;
    }
}
