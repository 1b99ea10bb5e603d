package app.selection;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

/** Posted on the event bus to select (selected true) or deselect a library item in edit mode. */
public final class SelectItemEvent {

    public final LibraryItem item;
    public final boolean selected;

    public SelectItemEvent(LibraryItem item, boolean selected) {
        this.item = item;
        this.selected = selected;
    }
}
