package app.bookmarks;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.flows.BookmarksView;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import app.bookmark.edit.BookmarkListFragment;

/**
 * Opens the collection picked in a BookmarkListFragment in the bookmarks view, on the service and
 * under the label the pick was made for.
 */
public class BookmarksCollectionListener implements BookmarkListFragment.OnCollectionSelectedListener {
    public final BookmarksView view;
    public final Service service;
    public final String label;

    public BookmarksCollectionListener(BookmarksView view, Service service, String label) {
        this.view = view;
        this.service = service;
        this.label = label;
    }

    @Override
    public void onCollectionSelected(Collection collection) {
        view.onCollectionSelected(service, label, collection);
    }
}
