package app.library.sync;

import download.DownloadTask;

/**
 * Keeps one DownloadItem's byte counts current and refreshes the item's overall progress.
 */
public final class ItemProgressListener implements DownloadTask.ProgressListener {
	public final MyLibraryItemDownloader.DownloadItem item;

	public ItemProgressListener(MyLibraryItemDownloader.DownloadItem item) {
		this.item = item;
	}

	@Override
	public void onProgress(long downloaded, long total) {
		item.downloaded = downloaded;
		item.total = total;
		item.owner.libraryItem.updateProgress(item.owner.computeProgress(), true);
	}
}
