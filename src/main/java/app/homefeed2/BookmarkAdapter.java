package app.homefeed2;

import android.view.View;
import android.view.ViewGroup;

/** The bookmarks feed's name for the shared row inflate helper, ViewInflater. */
public final class BookmarkAdapter {

    private BookmarkAdapter() {
    }

    public static View inflate(ViewGroup contextView, int layoutId, ViewGroup root, boolean attachToRoot) {
        return ViewInflater.inflate(contextView, layoutId, root, attachToRoot);
    }
}
