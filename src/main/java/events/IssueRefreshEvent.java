package events;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

/**
 * Posted when an issue in the library changed. type holds the item's changed flags (-1 for any
 * change); payload is what the change brought, such as the pages downloaded so far, or null.
 * finished is set when the download the payload belongs to has ended.
 */
public final class IssueRefreshEvent {
    public final LibraryItem item;
    public final int type;
    public final Object payload;
    public boolean finished;

    public IssueRefreshEvent(LibraryItem item, int type, Object payload) {
        this.item = item;
        this.type = type;
        this.payload = payload;
    }
}
