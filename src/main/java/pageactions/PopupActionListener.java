package pageactions;

import java.util.Collections;
import java.util.List;

import app.reading2.Page;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

/**
 * What a page popup of an issue acts on: the library item's pages and the page it is at.
 */
public class PopupActionListener {

    public final LibraryItem libraryItem;

    public PopupActionListener(LibraryItem libraryItem) {
        this.libraryItem = libraryItem;
    }

    /** The pages of the layout; none while the layout isn't loaded. */
    public List<Page> getPages() {
        return libraryItem.articleSet != null ? libraryItem.articleSet.pages : Collections.<Page>emptyList();
    }

    /** The index of the page the reader is at. */
    public int getCurrentPage() {
        return libraryItem.currentPage;
    }
}
