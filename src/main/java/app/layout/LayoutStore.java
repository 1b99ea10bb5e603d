package app.layout;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Parsed layouts of the issues, by issue id. An issue's layout is dropped when the issue is
 * activated again, so it is read anew from the downloaded file.
 */
public final class LayoutStore {
    public static final Map<String, Object> layouts = new ConcurrentHashMap<>();

    private LayoutStore() {
    }

    public static void reset(LibraryItem item) {
        if (item != null && item.issueId != null) {
            layouts.remove(item.issueId);
        }
    }
}
