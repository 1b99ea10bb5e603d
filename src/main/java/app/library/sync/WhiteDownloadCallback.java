/*
 * Completion callback for the white image download. On success it clears infoDownload so that a
 * new task can take the slot. On failure it resubmits the stored task, unless the task has
 * finished or the slot is empty.
 */
package app.library.sync;

import download.DownloadTask;

import java.io.File;

public final class WhiteDownloadCallback implements DownloadTask.DownloadCallback {
	public final MyLibraryItemDownloader sync;

	public WhiteDownloadCallback(MyLibraryItemDownloader sync) {
		this.sync = sync;
	}
	
	@Override
	public void onDownloadFinished(boolean success, File file) {
		if (success) {
			sync.infoDownload.set(null);
		} else {
			DownloadTask task = sync.infoDownload.get();
			if (task != null) {
				if (!task.isFinished()) {
					sync.taskQueue.submit(task);
				}
			}
		}
	}
}
