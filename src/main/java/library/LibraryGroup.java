package library;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The library items that make up one download (an issue and its supplements). Its progress is the
 * mean of the items' progress; it is downloaded when every item is.
 */
public final class LibraryGroup {

    public final List<LibraryItem> items = new ArrayList<>();

    public LibraryGroup(List<? extends LibraryItem> items) {
        if (items != null) {
            this.items.addAll(items);
        }
    }

    public int getProgress() {
        if (items.isEmpty()) {
            return 0;
        }
        int sum = 0;
        for (LibraryItem item : items) {
            sum += item.isDownloaded() ? 100 : item.getProgress();
        }
        return sum / items.size();
    }

    public boolean isDownloaded() {
        for (LibraryItem item : items) {
            if (!item.isDownloaded()) {
                return false;
            }
        }
        return !items.isEmpty();
    }
}
