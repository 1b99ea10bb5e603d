package download;

import com.evsanor.pressreader.android.core.downloading.DownloadService;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

/**
 * Keeps the download notification in step with one item: every change of the item refreshes it.
 */
public class DownloadListener implements LibraryItem.Listener {
    public final DownloadService service;
    public final LibraryItem item;

    public DownloadListener(DownloadService service, LibraryItem item) {
        this.service = service;
        this.item = item;
    }

    @Override
    public void onChanged(LibraryItem changed) {
        if (changed == item) {
            service.updateNotification();
        }
    }
}
