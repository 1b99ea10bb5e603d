/*
 * RxJava consumer with three modes that drive a MyLibraryItemDownloader. Mode 0 takes an
 * ImageAsset and queues downloads for its white and color images. Each download is guarded by an
 * atomic slot, so a task is submitted only when its slot is empty. Mode 1, given true, starts the
 * widget and info requests while bit 0x4 is clear. Then, under the items lock, it decides from the
 * state bits and URL lists which download items stay listed, and schedules them. The default mode,
 * given true while the item is ready, runs every item's task.
 */
package app.library.sync;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import download.DownloadTask;

import ep.odyssey.PdfDocument;

import catalog.ImageAsset;

import util.Dimens;

import app.core.NetworkUtils;

import io.reactivex.rxjava3.functions.Consumer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class StateConsumer implements Consumer {
	public final int type;
	public final MyLibraryItemDownloader sync;

	public StateConsumer(MyLibraryItemDownloader sync, int type) {
		this.type = type;
		this.sync = sync;
	}

	@Override
	public void accept(Object result) {
		switch (type) {
		case 0: {
			ImageAsset image = (ImageAsset) result;
			ArrayList<String> urls = new ArrayList<String>();
			// blockingGet blocks the calling thread until the image URL lookup finishes.
			urls.add(ImageAsset.ImageLoader.fetchImage(image.whiteImageId, Dimens.dp(24)).blockingGet());
			DownloadTask task = new DownloadTask(10, urls, sync.libraryItem.getWhiteDownloadPath(),
					sync.libraryItem);
			task.callback.set(new WhiteDownloadCallback(sync));
			// A new task is submitted only if the slot was empty; otherwise it is discarded.
			// WhiteDownloadCallback clears this slot on success.
			if (sync.infoDownload.compareAndSet(null, task)) {
				sync.taskQueue.submit(task);
			}
			urls = new ArrayList<String>();
			urls.add(ImageAsset.ImageLoader.fetchImage(image.colorImageId, Dimens.dp(24)).blockingGet());
			task = new DownloadTask(10, urls, sync.libraryItem.getColorDownloadPath(),
					sync.libraryItem);
			task.callback.set(new DownloadResultCallback(sync));
			// The color image follows the same pattern through pdfDownload, which
			// DownloadResultCallback in mode 0 clears on success.
			if (sync.pdfDownload.compareAndSet(null, task)) {
				sync.taskQueue.submit(task);
			}
			break;
		}
		case 1: {
			boolean ready = (Boolean) result;
			if (ready) {
				if ((sync.getState() & 0x4) == 0) {
					sync.startWidgetDownload();
					sync.requestInfo();
				}
				LibraryItem item = sync.libraryItem;
				if (!item.paused && (item.mobileDataAllowed || !NetworkUtils.isMobileConnection())) {
					// Every addition and removal below happens while holding the items lock.
					synchronized (sync.items) {
						if ((sync.getState() & 8) == 0 && item.enabled) {
							// With no search URLs, an empty zip holding one "LOG" entry becomes
							// the layout file if none exists; bit 8 is set once it exists, so a
							// failed write is tried again on a later pass.
							if (sync.searchItem.urls.isEmpty()) {
								sync.removeItem(sync.searchItem);
								File layoutFile = sync.libraryItem.getLayoutFile();
								if (!layoutFile.exists()) {
									try (ZipOutputStream zStream = new ZipOutputStream(
												new FileOutputStream(layoutFile))) {
										zStream.putNextEntry(new ZipEntry("LOG"));
										zStream.closeEntry();
										zStream.flush();
									} catch (IOException e) {
										e.printStackTrace();
										layoutFile.delete();
									}
								}
								if (layoutFile.exists()) {
									sync.libraryItem.flags.set(sync.getState() | 8);
									sync.libraryItem.notifyChanged();
								}
							} else if (!sync.items.contains(sync.searchItem)) {
								sync.items.add(sync.searchItem);
							}
						} else {
							// Either bit 8 is set or the item is disabled. Example: with state
							// 0x8, 0x8 & 8 is nonzero, so this branch runs and the state becomes
							// 0x408.
							sync.removeItem(sync.searchItem);
							sync.libraryItem.flags.set(sync.getState() | 0x400);
							sync.libraryItem.notifyChanged();
							sync.libraryItem.updateProgress(sync.computeProgress(), true);
						}
						// With no zoom URLs there is nothing to fetch, so bit 0x200 is set
						// directly and later passes take the else branch.
						if ((sync.getState() & 0x200) == 0 && item.enabled) {
							if (!sync.zoomItem.urls.isEmpty()) {
								if (!sync.items.contains(sync.zoomItem)) {
									sync.items.add(sync.zoomItem);
								}
							} else {
								sync.removeItem(sync.zoomItem);
								sync.libraryItem.flags.set(sync.getState() | 0x200);
								sync.libraryItem.notifyChanged();
							}
						} else {
							sync.removeItem(sync.zoomItem);
						}
						// The word-index item (bit 0x800) and the layout item (bit 0x10) follow
						// one rule: added when the bit is clear and URLs exist, otherwise removed,
						// and no bit is set.
						if ((sync.getState() & 0x800) == 0 && !sync.wordIndexItem.urls.isEmpty()) {
							if (!sync.items.contains(sync.wordIndexItem)) {
								sync.items.add(sync.wordIndexItem);
							}
						} else {
							sync.removeItem(sync.wordIndexItem);
						}
						if ((sync.getState() & 0x10) == 0 && !sync.layoutItem.urls.isEmpty()) {
							if (!sync.items.contains(sync.layoutItem)) {
								sync.items.add(sync.layoutItem);
							}
						} else {
							sync.removeItem(sync.layoutItem);
						}
						// Only the first-page item (bit 0x80) or the thumbnail item (bit 0x20) is
						// considered, depending on PDF support; the other is neither added nor
						// removed here.
						if (PdfDocument.isPDFSupported()) {
							if ((sync.getState() & 0x80) == 0 && !sync.firstPageItem.urls.isEmpty()) {
								if (!sync.items.contains(sync.firstPageItem)) {
									sync.items.add(sync.firstPageItem);
								}
							} else {
								sync.removeItem(sync.firstPageItem);
							}
						} else {
							if ((sync.getState() & 0x20) == 0 && !sync.thumbnailItem.urls.isEmpty()) {
								if (!sync.items.contains(sync.thumbnailItem)) {
									sync.items.add(sync.thumbnailItem);
								}
							} else {
								sync.removeItem(sync.thumbnailItem);
							}
						}
						// Every listed item is scheduled while the lock is still held, including
						// items added on earlier passes.
						for (MyLibraryItemDownloader.DownloadItem task : sync.items) {
							task.schedule();
						}
					}
				}
			}
			break;
		}
		default: {
			boolean permitted = (Boolean) result;
			// A false result or an item that is not ready does nothing.
			if (permitted && sync.libraryItem.isReady()) {
				for (final MyLibraryItemDownloader.DownloadItem item : sync.snapshotItems()) {
					item.executeTask();
				}
			}
		}
		}
	}
}
