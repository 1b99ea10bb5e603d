/*
 * Background task that calls refresh on every LibraryItem the LibraryManager currently lists, one
 * after another on the same thread, then calls LibraryManager.notifyItemsChanged for that manager.
 */
package app.library.sync;

import app.core.BackgroundExecutor;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;

import java.util.ArrayList;

public class RefreshTask extends BackgroundExecutor.NamedTask {
    public final LibraryManager library;

    public RefreshTask(final LibraryManager libraryManager, String name) {
        super(name);
        this.library = libraryManager;
    }

    @Override
    public void run() {
        // The result of getItems is cast to a list of LibraryItem, so every element must be one.
        for (LibraryItem loadIssues : (ArrayList<LibraryItem>) (ArrayList) this.library.getItems()) {
            loadIssues.refresh();
        }
        // Runs after all refreshes, so there is one notification per run, not one per item.
        LibraryManager.notifyItemsChanged(this.library);
    }
}
