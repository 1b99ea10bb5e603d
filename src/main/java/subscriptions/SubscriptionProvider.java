package subscriptions;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import app.di2.ServiceLocator;

/**
 * The searchable downloaded issues as the search screens see them: process() takes in one item,
 * reindex() takes in again every item of the library, as a search retry asks for.
 */
public abstract class SubscriptionProvider {

    public abstract void process(LibraryItem item);

    /** Takes in every item of the library; those without a search index on disk are left out. */
    public void reindex() {
        for (LibraryItem item : ServiceLocator.getInstance().getLibraryProvider().getItems()) {
            process(item);
        }
    }
}
