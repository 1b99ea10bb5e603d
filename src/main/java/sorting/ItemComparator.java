package sorting;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import java.util.Comparator;
import java.util.Date;

/**
 * The order in which library downloads start: items the user forced first, then the newest
 * issues; items without a date go last.
 */
public final class ItemComparator implements Comparator<LibraryItem> {
    @Override
    public int compare(LibraryItem a, LibraryItem b) {
        if (a == b) {
            return 0;
        }
        if (a == null || b == null) {
            return a == null ? 1 : -1;
        }
        if (a.forceDownload != b.forceDownload) {
            return a.forceDownload ? -1 : 1;
        }
        Date first = a.getIssueDate();
        Date second = b.getIssueDate();
        if (first == null || second == null) {
            return first == null ? (second == null ? 0 : 1) : -1;
        }
        return second.compareTo(first);
    }
}
