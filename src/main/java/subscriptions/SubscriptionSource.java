package subscriptions;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import java.util.LinkedHashSet;

/**
 * The downloaded issues whose text can be searched. The downloader hands each finished item to
 * process() (through SearchTask) and calls remove() when it deletes the item's search files; a
 * deleted library document comes through onItemDeleted(). The search itself (fetchArticles)
 * reads issueIds.
 */
public class SubscriptionSource {

    final LinkedHashSet<String> issueIds = new LinkedHashSet<>();

    /**
     * Takes in an item whose search index file is on disk; an item without one is left out.
     */
    public void process(LibraryItem item) {
        if (item == null || item.getIssueId() == null) {
            return;
        }
        java.io.File index = item.getSearchIndexFile();
        if (index == null || !index.exists()) {
            return;
        }
        synchronized (issueIds) {
            issueIds.add(item.getIssueId());
        }
    }

    public void remove(LibraryItem item) {
        if (item == null || item.getIssueId() == null) {
            return;
        }
        synchronized (issueIds) {
            issueIds.remove(item.getIssueId());
        }
    }

    public void onItemDeleted(LibraryItem item) {
        remove(item);
    }
}
