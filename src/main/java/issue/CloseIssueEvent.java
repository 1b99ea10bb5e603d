package issue;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

/**
 * Posted when the reading view of an issue is closed, with the issue that was open.
 */
public final class CloseIssueEvent {
    public final LibraryItem item;

    public CloseIssueEvent(LibraryItem item) {
        this.item = item;
    }
}
