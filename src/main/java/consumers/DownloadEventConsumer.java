package consumers;

import com.evsanor.pressreader.android.core.downloading.DownloadService;

import app.download.DownloadEvent;
import io.reactivex.rxjava3.functions.Consumer;

/**
 * The download service's view of download events: a requested item is started, and any other
 * change of an item's download refreshes the notification.
 */
public final class DownloadEventConsumer implements Consumer<DownloadEvent> {
    public final DownloadService service;

    public DownloadEventConsumer(DownloadService service) {
        this.service = service;
    }

    @Override
    public void accept(DownloadEvent event) {
        if (event.status == DownloadEvent.Status.Requested && event.item != null) {
            service.startDownloading(DownloadService.DownloadTarget.forItem(event.item.getId()), false);
        } else {
            service.updateNotification();
        }
    }
}
