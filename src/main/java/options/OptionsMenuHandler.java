package options;

import com.evsanor.pressreader.android.reading.nativeflow.flows.BookmarksView;

/**
 * The collections menu of a bookmarks view: a dialog lists the user's collections, and a click on
 * one (ActionClickListener, kind 1) opens it in the view this handler belongs to (this$0).
 */
public final class OptionsMenuHandler {
    public final BookmarksView this$0;

    public OptionsMenuHandler(BookmarksView view) {
        this$0 = view;
    }
}
