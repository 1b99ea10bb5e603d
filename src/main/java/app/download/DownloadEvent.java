package app.download;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

/**
 * Posted when a library item's download changes: it was asked for, runs, finished or failed.
 */
public class DownloadEvent {

    public enum Status {
        Requested,
        Downloading,
        Downloaded,
        Failed
    }

    public final LibraryItem item;
    public final Status status;

    /** The item was asked to be downloaded. */
    public DownloadEvent(LibraryItem item) {
        this(item, Status.Requested);
    }

    public DownloadEvent(LibraryItem item, Status status) {
        this.item = item;
        this.status = status;
    }
}
