/*
 * Runs as a bound Android service that starts, cancels and reports library item downloads.
 * onCreate wires event bus, connectivity and storage listeners to consumers holding this service,
 * then kicks off pending downloads. Clients talk to it through the Messenger returned by onBind,
 * whose IncomingHandler routes requests to startDownloading and cancelDownloads. Both of those do
 * their work on BackgroundExecutor, so callers return at once. cancelDownloads ends by calling
 * updateNotification, which keeps a single foreground progress notification in step with the
 * library items and drops foreground mode once nothing is left downloading.
 */
package com.evsanor.pressreader.android.core.downloading;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;

import accounts.AccountErrorLogger;
import accounts.ServiceErrorLogger;

import bus.EventBus;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.mylibrary.LibraryManager;
import com.thanthi.dtnext.dtnextapplication.R;

import consumers.DownloadEventConsumer;

import app.core.BackgroundExecutor;
import app.core.NetworkUtils;
import app.core.StorageUtils;

import app.di2.ServiceLocator;

import app.mylibrary.document.DocumentDownloader;
import app.mylibrary.document.LibraryDocument;

import app.download.DownloadEvent;
import download.DownloadListener;
import download.DownloadManager;
import download.NetworkCallback;

import androidx.core.app.NotificationCompat;

import app.handlers.DispatchConsumer;
import app.payment.form.ResultConsumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import logging.Logger2;

import app.navigation2.ActivityRegistry;

import sorting.ItemComparator;

import app.library.sync.MyLibraryItemDownloader;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

public class DownloadService extends Service {
    /**
     * Reply messengers registered through the handler; every add and remove locks on this list.
     */
    public final ArrayList<Messenger> clients = new ArrayList<Messenger>();
    public static final int DEFAULT_REQUEST_ID = 0;
    public StorageUtils.StorageListener connectivityListener;
    /**
     * Created lazily by updateNotification and reset to null when no download remains, so the next
     * update rebuilds it and calls startForeground again.
     */
    public volatile NotificationCompat.Builder notificationBuilder = null;

    /**
     * Names either one library item by id or all items; allItems decides the branch taken in
     * startDownloading and cancelDownloads, so itemId is ignored when it is true.
     */
    public static class DownloadTarget {
        public final long itemId;
        public final boolean allItems;

        public DownloadTarget(long itemId, boolean allItems) {
            this.itemId = itemId;
            this.allItems = allItems;
        }

        public static DownloadTarget forAllItems() {
            // Integer.MIN_VALUE is only a placeholder id here, because the allItems flag takes
            // precedence.
            return new DownloadTarget(Integer.MIN_VALUE, true);
        }

        public static DownloadTarget forItem(long itemId) {
            return new DownloadTarget(itemId, false);
        }
    }
    public DownloadManager downloadManager;
    public CompositeDisposable subscriptions;

    public final Messenger messenger = new Messenger(new IncomingHandler());

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onCreate() {
        Logger2.log("DownloadService", "onCreate");
        downloadManager = new DownloadManager();
        subscriptions = new CompositeDisposable();
        // Both bus streams are observed on the main thread, and their consumers receive this
        // service so they can call back into it.
        subscriptions.add(EventBus.instance.listen(LibraryManager.LibraryEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultConsumer(this), AccountErrorLogger.INSTANCE));
        subscriptions.add(EventBus.instance.listen(DownloadEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DownloadEventConsumer(this), ServiceErrorLogger.INSTANCE));
        subscriptions.add(NetworkUtils.subscribeConnectionState(new DispatchConsumer(this)));
        connectivityListener = new NetworkCallback(this);
        StorageUtils.addListener(connectivityListener);
        // Runs after every listener is registered, so items left pending from an earlier run are
        // started or parked as soon as the service exists.
        startPendingDownloads();
    }

    /**
     * Opens the library in the app, as the download progress notification does; requestCode tells
     * this intent apart from the progress notification's.
     */
    public final PendingIntent createContentIntent(int requestCode) {
        ActivityRegistry preferenceStore = ServiceLocator.getInstance().getPreferenceStore();
        Intent intent = preferenceStore.createLaunchIntent();
        intent.putExtra("forceOpenViewController", preferenceStore.navigator.getLibraryController());
        intent.setAction("OPEN LIBRARY");
        return PendingIntent.getActivity(getApplicationContext(), requestCode, intent, 0);
    }

    /**
     * Synchronized so that concurrent callers from background tasks cannot build the notification
     * twice or interleave the start and stop of foreground mode.
     */
    public final synchronized void updateNotification() {
        try {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // The same id is used for startForeground, notify and cancel, so all three act on one
            // notification.
            int notificationId = 101;
            if (notificationBuilder == null) {
                Context context = this.getApplicationContext();
                ActivityRegistry preferenceStore = ServiceLocator.getInstance().getPreferenceStore();
                Intent intent = preferenceStore.createLaunchIntent();
                intent.putExtra("forceOpenViewController", preferenceStore.navigator.getLibraryController());
                intent.setAction("OPEN LIBRARY");
                PendingIntent contentIntent = PendingIntent.getActivity(context, 101, intent, 0);
                // In restricted mode the notification gets no content intent, so tapping it does
                // not open the library.
                boolean ugmode = ServiceLocator.getInstance().getAppSettings().configFlags.restrictedMode;

                NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "com.evsanor.pressreader.android.channel_download");
                builder.setContentTitle(getString(R.string.pr_downloading_notification_text));
                builder.setSmallIcon(android.R.drawable.stat_sys_download);
                builder.setContentIntent(ugmode ? null : contentIntent);
                builder.setOngoing(true);
                builder.setOnlyAlertOnce(true);
                builder.setGroup(getStatusTag(2));
                notificationBuilder = builder;

                startForeground(notificationId, notificationBuilder.build());
            }

            StringBuilder ids = new StringBuilder();

            int maxValue = 0;
            int progress = 0;
            int actualDownloadsCount = 0;

            // Sums progress over items that are downloading, not paused and not yet downloaded,
            // allowing 100 per item. For example, two items at 30 and 50 give progress 80 out of
            // 200, and the titles are joined with ", ".
            for (LibraryItem item : ServiceLocator.getInstance().getLibraryProvider().getItems()) {
                if (item.isDownloading() && !item.paused && !item.isDownloaded()) {
                    if (actualDownloadsCount > 0) {
                        ids.append(", ");
                    }
                    progress += item.getProgress();
                    maxValue += 100;
                    actualDownloadsCount++;
                    ids.append(item.getTitle());
                }
            }

            // When every counted item reaches 100, progress equals maxValue, and with no items
            // maxValue stays 0. Either way the else branch removes the notification and leaves
            // foreground mode.
            if (maxValue > 0 && progress < maxValue && actualDownloadsCount > 0) {
                NotificationCompat.Builder builder = notificationBuilder;
                builder.setProgress(maxValue, progress, false);
                builder.setContentText(ids.toString());
                builder.setNumber(actualDownloadsCount);
                if (notificationManager != null) {
                    notificationManager.notify(notificationId, notificationBuilder.build());
                }
            } else {
                notificationBuilder = null;
                stopForeground(true);
                if (notificationManager != null) {
                    notificationManager.cancel(notificationId);
                }
            }
        } catch (NullPointerException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Builds a notification group tag from the application id: 0 gives ".default", 1 gives
     * ".issue", 2 gives ".downloading", and any other value falls back to ".default". For example,
     * id "x" with status 2 gives "x.downloading".
     */
    public final String getStatusTag(int status)
    {
        String tag = ServiceLocator.getInstance().getAppSettings().applicationId;
        switch (status) {
            case 0:
                return  tag + ".default";
            case 1:
                return  tag + ".issue";
            case 2:
                return  tag + ".downloading";
        }
        return  tag + ".default";
    }

    @Override
    public void onDestroy() {
        // Cancelling is queued on BackgroundExecutor, so it may finish after this method returns.
        cancelDownloads(DownloadTarget.forAllItems());
        subscriptions.clear();
        StorageUtils.removeListener(connectivityListener);
        super.onDestroy();
    }

    /**
     * Downloads start only when there is a connection and usable storage, meaning internal storage
     * is allowed or external storage is both readable and writable. Otherwise everything is routed
     * through cancelDownloads, which parks blocked items as pending.
     */
    public final void startPendingDownloads()
    {
        if (NetworkUtils.isNetworkConnected()
                && (ServiceLocator.getInstance().getGeneralInfoProvider().isInternalStorageAllowed()
                || (StorageUtils.externalReadable && StorageUtils.externalWritable))) {
            startDownloading(DownloadTarget.forAllItems(), true);
        } else {
            cancelDownloads(DownloadTarget.forAllItems());
        }
    }
    /**
     * The downloadAdditionalContent flag is passed only to items started in the all-items pass;
     * startPendingDownloads passes true and a single-item request from a client passes false.
     */
    public final void startDownloading(final DownloadTarget target, boolean downloadAdditionalContent) {
        final boolean isAllMyLibraryItems = target.allItems;
        BackgroundExecutor.instance.execute(new BackgroundExecutor.NamedTask("Download service start downloading") {
            @Override
            public void run() {
                Logger2.log("DownloadService", "startDownloading " + (isAllMyLibraryItems ? "All items" : target.itemId));

                if (!isAllMyLibraryItems) {
                    LibraryManager libraryManager = ServiceLocator.getInstance().getLibraryProvider();
                    LibraryItem item = null;
                    for (LibraryItem candidate : libraryManager.getItems()) {
                        if (candidate != null && candidate.id == target.itemId) {
                            item = candidate;
                            break;
                        }
                    }
                    // A missing item, or a network that is not allowed for an item that is not
                    // forced, makes the request a no-op.
                    if (item != null && (canDownloadOnCurrentNetwork() || item.forceDownload)) {
                        item.setDownloadListener(new DownloadListener(DownloadService.this, item));
                        // An item that failed earlier and has no file on disk is cancelled and set
                        // back to pending, not resumed.
                        if (item.downloadError != null && !(item.getFile(true).exists())) {
                            cancelDownloads(DownloadTarget.forItem(item.getId()));
                            item.setPending();
                        } else {
                            DownloadManager manager = downloadManager;
                            MyLibraryItemDownloader downloader;
                            // The downloader map is shared with cancelDownloads. The lookup,
                            // creation and insertion happen under one lock so the same id never
                            // gets two downloaders.
                            synchronized (manager.downloaders) {
                                downloader = manager.downloaders.get(item.getId());
                                if (downloader == null) {
                                    // Library documents get the document-specific downloader;
                                    // every other item gets the generic one, and both share the
                                    // manager's executor.
                                    if (item instanceof LibraryDocument) {
                                        downloader = new DocumentDownloader((LibraryDocument) item, manager.executor);
                                    } else {
                                        downloader = new MyLibraryItemDownloader(item, manager.executor);
                                    }
                                    manager.downloaders.put(item.getId(), downloader);
                                } else if (downloader.libraryItem.urls.isEmpty()) {
                                    downloader.libraryItem = item;
                                }
                            }
                            downloader.start();
                        }
                    }
                    return;
                }

                List<LibraryItem> items = ServiceLocator.getInstance().getLibraryProvider().getItems();
                // The comparator sets the order in which items are started.
                Collections.sort(items, new ItemComparator());
                for (LibraryItem item : items) {
                    if (item == null || item.isDownloaded()) {
                        continue;
                    }
                    // Items that may not download on the current network are set to pending unless
                    // forced, so they can be picked up again later.
                    if (!canDownloadOnCurrentNetwork() && !item.forceDownload) {
                        item.setPending();
                        continue;
                    }

                    // Items with bit 0x1000 set in their flags are marked blocked and never
                    // started here.
                    if ((item.getFlags() & 0x1000) != 0) {
                        item.markBlocked();
                        continue;
                    }

                    item.startDownload(downloadAdditionalContent);
                }
            }
        });
    }

    public static boolean canDownloadOnCurrentNetwork() {
        // Returns false only when the wifi-only setting is on and the device is not on wifi.
        return !ServiceLocator.getInstance().getGeneralInfoProvider().isWifiOnly() || NetworkUtils.isOnWifi();
    }

    public final void cancelDownloads(final DownloadTarget target) {
        final boolean isAllMyLibraryItems = target.allItems;
        BackgroundExecutor.instance.execute(new BackgroundExecutor.NamedTask("Download service start downloading") {
            @Override
            public void run() {
                // For all items, a blocked item is set to pending unless forced, in which case it
                // is left as it is; every other item is cancelled.
                if (isAllMyLibraryItems) {
                    for (LibraryItem item : ServiceLocator.getInstance().getLibraryProvider().getItems()) {
                        if (isDownloadBlocked(DownloadService.this, item)) {
                            if (!item.forceDownload) {
                                item.setPending();
                            }
                        } else {
                            item.cancelDownload();
                        }
                    }
                } else {
                    LibraryManager libraryManager = ServiceLocator.getInstance().getLibraryProvider();
                    LibraryItem item = null;
                    // Searches the raw item list under the library read lock so the list cannot
                    // change while it is being scanned.
                    LibraryManager.LOCK.readLock().lock();
                    try {
                        for (LibraryItem candidate : libraryManager.getRawItems()) {
                            if (candidate.getId().longValue() == target.itemId) {
                                item = candidate;
                                break;
                            }
                        }
                    } finally {
                        LibraryManager.LOCK.readLock().unlock();
                    }
                    if (item != null && isDownloadBlocked(DownloadService.this, item)) {
                        item.cancelDownload();
                    }
                    // The item's downloader, if any, is cancelled whether or not the item was
                    // found above.
                    DownloadManager manager = downloadManager;
                    synchronized (manager.downloaders) {
                        MyLibraryItemDownloader downloader = manager.downloaders.get(target.itemId, null);
                        if (downloader != null) {
                            downloader.cancel();
                        }
                    }
                }
                // Runs after either branch, so the progress notification reflects the
                // cancellations and is removed if nothing is still downloading.
                updateNotification();
            }
        });
    }

    public static boolean isDownloadBlocked(DownloadService service, LibraryItem item) {
        // True only for an item that is mid-download and not finished while the device has no
        // connection or the current network is not allowed.
        return (!NetworkUtils.isNetworkConnected() || !canDownloadOnCurrentNetwork()) && !item.isDownloaded() && item.isDownloading();
    }

    public class IncomingHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Message codes: 1 registers msg.replyTo as a client, 2 unregisters it, 3 starts the
            // item whose id is in arg1, and 4 cancels it. The int arg1 is widened to the long item
            // id.
            switch (msg.what) {
                case 1:
                    synchronized (clients) {
                        clients.add(msg.replyTo);
                    }
                    break;
                case 2:
                    synchronized (clients) {
                        clients.remove(msg.replyTo);
                    }
                    break;
                case 3:
                    startDownloading(DownloadTarget.forItem(msg.arg1), false);
                    break;
                case 4:
                    cancelDownloads(DownloadTarget.forItem(msg.arg1));
                    break;
                default:
                    super.handleMessage(msg);
            }
        }
    }
}
