package download;

import androidx.collection.LongSparseArray;

import app.core.BackgroundExecutor;
import app.library.sync.MyLibraryItemDownloader;

/**
 * The download service's registry: one downloader per library item id (guarded by the registry's
 * own lock), and the queue their download tasks run on.
 */
public class DownloadManager {
    public final LongSparseArray<MyLibraryItemDownloader> downloaders = new LongSparseArray<>();
    public final BackgroundExecutor executor = new BackgroundExecutor("DownloadManager", BackgroundExecutor.coreCount, BackgroundExecutor.coreCount * 2);
}
