package textutil;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.reading.nativeflow.flows.IssueTextView;

import app.reading2.Page;

/**
 * Runs once the issue's text feed has its first page of rows: the list goes to the page the
 * reader is on in the issue.
 */
public final class IssueTocListener implements Runnable {
    public final IssueTextView view;
    public final LibraryItem item;

    public IssueTocListener(IssueTextView view, LibraryItem item) {
        this.view = view;
        this.item = item;
    }

    @Override
    public void run() {
        if (item == null || item.articleSet == null) {
            return;
        }
        Page page = item.articleSet.getPage(item.getCurrentPage());
        if (page != null) {
            view.scrollToItem(page, false);
        }
    }
}
