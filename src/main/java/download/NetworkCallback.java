package download;

import app.core.StorageUtils;

import com.evsanor.pressreader.android.core.downloading.DownloadService;

/**
 * Storage listener of the download service: when the external storage comes or goes, the
 * service checks again whether downloads can run, and starts or parks them.
 */
public class NetworkCallback implements StorageUtils.StorageListener {
    public final DownloadService service;

    public NetworkCallback(DownloadService service) {
        this.service = service;
    }

    @Override
    public void onStorageStateChanged(boolean readable, boolean writable) {
        service.startPendingDownloads();
    }
}
