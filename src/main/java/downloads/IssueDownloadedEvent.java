package downloads;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

/**
 * A library issue finished downloading (posted on the event bus); the download service tells the
 * user the issue is available unless download notifications are muted.
 */
public class IssueDownloadedEvent extends LibraryManager.LibraryEvent {
    public IssueDownloadedEvent(LibraryItem item) {
        super(item);
    }
}
