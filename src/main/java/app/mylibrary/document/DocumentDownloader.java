/*
 * Queues the download of one library document. start() returns early if the document is blocked,
 * or if downloads are restricted and the document is not forced. Otherwise, under the lock on
 * items, it appends a URL built from the configured service URL and the document's first format.
 * It then adds or removes downloadTask according to the item state and schedules every queued
 * item. When the task is prepared, it notifies the document.
 */
package app.mylibrary.document;

import app.core.BackgroundExecutor;
import app.core.NetworkUtils;

import java.io.File;

import app.pelridor.PelriDorConfig;

import logging.Logger2;

import app.library.sync.MyLibraryItemDownloader;

public class DocumentDownloader extends MyLibraryItemDownloader {

    public final LibraryDocument document;

    public DocumentDownloader(LibraryDocument document, BackgroundExecutor ex) {
        super(document, ex);
        this.document = document;
    }

    public DownloadItem downloadTask = new DownloadItem(128, false, 1, 60) {
        @Override
        public java.io.File getFile() {
            // The content is written to a file named pdf inside the document's directory.
            return new File(document.getDirectory(true), "pdf");
        }

        @Override
        public void onPrepare() {
            document.notifyDownloaded();
        }
    };

    @Override
    public void start() {
        Logger2.log("MyLibraryDocumentItemDownloader", "start " + document);
        if (document.downloadBlocked) {
            return;
        }

        if (!document.forceDownload) {
            if (NetworkUtils.isDownloadRestricted()) return;
        }

        synchronized (items) {
            // Widget download and the info request start only while state bit 4 is clear.
            if ((getState() & 4) == 0) {
                startWidgetDownload();
                requestInfo();
            }

            String serviceUri = PelriDorConfig.getInstance().getValue().serviceUrl;
            // Only the first format's content id is used, so an empty format list makes get(0)
            // throw IndexOutOfBoundsException.
            downloadTask.urls.add(String.format("%s%s", serviceUri, document.document.getFormats().get(0).getContentId()));

            // While bit 0x80 is clear, the task is added at most once because of the contains
            // check; otherwise it is taken off the queue.
            if ((getState() & 0x80) == 0) {
                if (!items.contains(downloadTask)){
                    items.add(downloadTask);
                }
            }
            else {
                removeItem(downloadTask);
            }

            // This schedules all queued items, not only the document task.
            for (DownloadItem item : items) {
                item.schedule();
            }
        }
    }
}
