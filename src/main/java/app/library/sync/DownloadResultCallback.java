/*
 * Completion callback for download tasks, working in two modes. Mode 0 follows the single task
 * held in the downloader's pdfDownload slot. Mode 1 handles one DownloadItem: it checks the file,
 * sets the item's state bits and posts a refresh event. After each item reports, it scans all
 * items and signals a connection failure once every item has reported and at least one failed.
 */
package app.library.sync;

import com.thanthi.dtnext.dtnextapplication.R;

import download.DownloadTask;

import bus.EventBus;

import events.IssueRefreshEvent;

import app.di2.ServiceLocator;

import java.io.File;

public final class DownloadResultCallback implements DownloadTask.DownloadCallback {
	public final Object target;
	public final int type;

	public DownloadResultCallback(MyLibraryItemDownloader sync) {
		this.type = 0;
		this.target = sync;
	}
	
	public DownloadResultCallback(MyLibraryItemDownloader.DownloadItem item){
		this.type = 1;
		this.target = item;
	}
	
	@Override
	public void onDownloadFinished(boolean success, File file) {
		switch (type) {
		case 0: {
			MyLibraryItemDownloader sync = (MyLibraryItemDownloader) target;
			if (success) {
				// Clearing the slot lets a later compareAndSet(null, task) start a new download.
				sync.pdfDownload.set(null);
			} else {
				DownloadTask task = sync.pdfDownload.get();
				if (task != null) {
					if (!task.isFinished()) {
						// A failed task that is not finished is resubmitted; a finished task or an
						// empty slot is dropped.
						sync.taskQueue.submit(task);
					}
				}
			}
			break;
		}
		default: {
			MyLibraryItemDownloader.DownloadItem item = (MyLibraryItemDownloader.DownloadItem) target;
			// needsUpdate records that this item has reported, and running records whether the
			// report succeeded.
			item.needsUpdate = true;
			item.running = success;
			if (success) {
				// Only cacheable items are checked: a zoom item only when its file exists, any
				// other item always. A zoom item with no file skips the check and counts as done.
				if (item.cacheable && (item instanceof MyLibraryItemDownloader.ZoomTask && file.exists()
						|| !(item instanceof MyLibraryItemDownloader.ZoomTask)) && !item.owner.libraryItem.isValid(file)) {
					file.delete();
					item.downloaded = 0L;
					item.running = false;
					// The cached flag allows one retry, so a second invalid file is not
					// resubmitted.
					if (!item.cached) {
						item.cached = true;
						DownloadTask task = item.task.get();
						if (task != null) {
							item.owner.taskQueue.submit(task);
							// The break leaves the switch and skips the all-items scan, because
							// the retried task will report again.
							break;
						}
					}
				} else {
					// On success, the item's flagMask is ORed into the shared state, then
					// listeners are notified and progress is recalculated.
					item.owner.libraryItem.flags.set(item.owner.getState() | item.flagMask);
					item.owner.libraryItem.notifyChanged();
					item.owner.libraryItem.updateProgress(item.owner.computeProgress(), true);
					item.task.set(null);
					item.onPrepare();
					try {
						// A failure while posting is recorded rather than thrown, so the scan
						// below still runs.
						EventBus.instance.post(new IssueRefreshEvent(item.owner.libraryItem, item.flagMask, null));
					} catch (Throwable ex) {
						ServiceLocator.getInstance().preferenceStore.recordException(ex);
					}
				}
			}
			boolean allUpdated = true;
			boolean allRunning = true;
			for (MyLibraryItemDownloader.DownloadItem downloadItem : item.owner.snapshotItems()) {
				allUpdated &= downloadItem.needsUpdate;
				allRunning &= downloadItem.running;
			}
			// Example: three items have all reported and two succeeded, so allUpdated is true and
			// allRunning is false, and the failure is signalled.
			if (allUpdated && !allRunning) {
				DownloadTask.notifyFailed(R.string.dlg_bad_connection);
				item.owner.libraryItem.onConnectionFailed();
			}
		}
		}
	}
}
