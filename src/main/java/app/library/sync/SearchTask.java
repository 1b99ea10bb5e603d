/*
 * Background task that hands the library item to the subscription provider's process step, queued
 * by SearchIndexTask.onPrepare after bit 0x400 is set; any throwable is printed, not rethrown.
 */
package app.library.sync;

import app.core.BackgroundExecutor;
import app.di2.ServiceLocator;

public class SearchTask extends BackgroundExecutor.NamedTask {

    public final MyLibraryItemDownloader downloader;

    public SearchTask(MyLibraryItemDownloader downloader, String name) {
        super(name);
        this.downloader = downloader;
    }

    @Override
    public void run() {
        try {
            ServiceLocator.getInstance().getSubscriptionProvider().process(downloader.libraryItem);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
}
