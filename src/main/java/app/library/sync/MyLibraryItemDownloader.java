/*
 * Drives the download of one library item's parts and treats a part as complete once its flag bit
 * is set on the item. activate picks an activation URL and parses the response with listeners hung
 * on each element. It then applies the screenshot and expunge settings it collected, saves the
 * item and posts a refresh event. Each DownloadItem subclass binds one part to a target file, flag
 * bit, priority and size estimate. schedule installs a single DownloadTask per part and submits it
 * to the shared queue, or, with no URLs, emits the cached state instead. computeProgress merges
 * all parts into one percentage, and cancelAll empties every task slot so later schedule calls can
 * start over.
 */
package app.library.sync;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.sax.Element;
import android.sax.RootElement;
import android.text.TextUtils;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.core.net.XmlRequest;
import com.thanthi.dtnext.dtnextapplication.R;

import bus.EventBus;
import streams.StreamUtils;
import app.catalog.PublicationRequests;
import app.core.BackgroundExecutor;
import app.core.NetworkUtils;
import app.core.ValueBox;
import app.di2.ServiceLocator;
import download.DownloadTask;
import events.IssueRefreshEvent;
import app.expunge.ExpungesParser;
import app.handlers.ResultConsumer;
import app.layout.LayoutStore;
import logging.Logger2;
import catalog.CatalogList;
import app.pageinfo.PagesParser;
import logging.ErrorLogger;
import app.account.tasks.ParsedTextListener;
import app.account.tasks.ValueTextListener;
import app.account.tasks.CatalogTextListener;
import app.reading2.Page;
import app.reading2.PageCollection;
import app.tasks2.ResultCallable;
import app.tasks2.ServiceHelper;
import ep.odyssey.PdfDocument;
import ep.odyssey.PdfDocumentProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.functions.Functions;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;
import io.reactivex.rxjava3.internal.operators.single.SingleCreate;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;

public class MyLibraryItemDownloader {

    public LibraryItem libraryItem;
    public final BackgroundExecutor taskQueue;
    public final AtomicReference<DownloadTask> pdfDownload = new AtomicReference<>();
    public final AtomicReference<DownloadTask> infoDownload = new AtomicReference<>();
    /**
     * Single-slot holder: a non-null task marks a running widget download, and compareAndSet from
     * null lets only one caller install one.
     */
    public final AtomicReference<DownloadTask> widgetDownload = new AtomicReference<>();
    /**
     * Guarded by its own monitor in snapshotItems and removeItem; computeProgress and cancelAll
     * iterate only copies.
     */
    public final List<DownloadItem> items = new ArrayList<>(5);

    /**
     * Arguments are flag mask, cacheable, priority and size estimate. Each mask is the item flag
     * bit that computeProgress treats as done, and the estimates weigh parts against each other,
     * e.g. layout 34 against thumbnails 60.
     */
    public DownloadItem layoutItem = new LayoutTask(16, true, 5, 34);
    public DownloadItem wordIndexItem = new WordIndexTask(2048, true, 5, 2);
    public DownloadItem thumbnailItem = new ThumbnailTask(32, true, 1, 60);
    public DownloadItem zoomItem = new ZoomTask(512, true, 5, 3);
    public DownloadItem firstPageItem = new FirstPageTask(128, false, 1, 60);
    public DownloadItem searchItem = new SearchIndexTask(8, true, 10, 1);
    /**
     * Holds the first-page render task once FirstPageTask.onPrepare installs it; cancelAll cancels
     * whatever it holds.
     */
    public final AtomicReference<BackgroundExecutor.NamedTask> searchTask = new AtomicReference<>();
    /**
     * Result of start, kept so the background call can be disposed.
     */
    public Disposable subscription;

    public MyLibraryItemDownloader(LibraryItem libraryItem, BackgroundExecutor taskQueue) {
        this.libraryItem = libraryItem;
        this.taskQueue = taskQueue;
    }

    public void start() {
        Logger2.d("MyLibraryItemDownloader", "start " + libraryItem);
        // Runs ResultCallable on the io scheduler and hands its result to StateConsumer with 1;
        // errors go to ErrorLogger.
        ResultCallable source = new ResultCallable(this);
        subscription = new SingleFromCallable<>(source)
             .subscribeOn(Schedulers.io()).subscribe(new StateConsumer(this, 1),
                        ErrorLogger.INSTANCE);
    }

    public void requestInfo() {
        // Does nothing while an info download is registered.
        if (infoDownload.get() != null) return;

        // The masthead request is observed on the computation scheduler, with StateConsumer 0 for
        // the result and ResultConsumer for errors.
        PublicationRequests.getMastheads(ServiceHelper.getService(), libraryItem.getCid())
                .observeOn(Schedulers.computation())
                .subscribe(new StateConsumer(this, 0), new ResultConsumer(this));
    }

    /**
     * Loads the activation response of the item and applies its settings.
     * Returns whether the item has first page urls to download.
     */
    public final synchronized boolean activate(boolean refresh) {
        // Activates only when online, with at least one activation URL and no first-page URL yet.
        // Otherwise it just reports whether first-page URLs exist, so a call after a successful
        // activation answers true without the network.
        if (NetworkUtils.isNetworkConnected() && !libraryItem.activationUrls.isEmpty() && firstPageItem.urls.isEmpty()) {
            // These ValueBox holders collect parsed values, which are applied only after the whole
            // response has loaded.
            ValueBox expiration = new ValueBox<>();
            // A random pick among the activation URLs, so retries may reach a different one.
            String url = libraryItem.activationUrls.get(new Random().nextInt(libraryItem.activationUrls.size()));
            RootElement root = new RootElement("http://tempuri.org/", "ActivationResponse");
            root.getChild("http://tempuri.org/", "Certificate").setEndTextElementListener(new ServerResponseListener(this, 0));
            root.getChild("http://tempuri.org/", "Issue").setEndTextElementListener(new ListTextListener(this, 2));
            root.getChild("http://tempuri.org/", "EncryptionType").setEndTextElementListener(new ServerResponseListener(this, 4));
            root.getChild("http://tempuri.org/", "ExpirationDate").setEndTextElementListener(new DateTextListener(this, expiration));
            root.getChild("http://tempuri.org/", "ExpirationTime").setEndTextElementListener(new ExpirationTimeListener(this, expiration));
            ValueBox screenshotProtection = new ValueBox<>();
            ValueBox maxScreenshots = new ValueBox<>();
            root.getChild("http://tempuri.org/", "DocumentOptions")
                    .getChild("http://tempuri.org/", "ScreenshotProtectionLevel")
                    .setEndTextElementListener(new ValueTextListener(screenshotProtection, 6));
            root.getChild("http://tempuri.org/", "DocumentOptions").getChild("http://tempuri.org/", "EnableTTS")
                    .setEndTextElementListener(new IssueFieldListener(this, 3));
            root.getChild("http://tempuri.org/", "DocumentOptions")
                    .getChild("http://tempuri.org/", "MaxNumberOfScreenshot")
                    .setEndTextElementListener(new ParsedTextListener(maxScreenshots, 4));
            root.getChild("http://tempuri.org/", "LayoutVersion").setEndTextElementListener(new IntegerSettingListener(this, refresh));
            ValueBox expungeVersion = new ValueBox<>();
            // ExpungeVersion and ExpungeID feed the same holder.
            root.getChild("http://tempuri.org/", "ExpungeVersion").setEndTextElementListener(new ValueTextListener(expungeVersion, 7));
            root.getChild("http://tempuri.org/", "ExpungeID").setEndTextElementListener(new ValueTextListener(expungeVersion, 5));
            root.getChild("http://tempuri.org/", "DocumentInfo").getChild("http://tempuri.org/", "IsRightToLeft")
                    .setEndTextElementListener(new IssueFieldListener(this, 0));
            root.getChild("http://tempuri.org/", "DownloadUrls").getChild("http://tempuri.org/", "Url")
                    .setEndTextElementListener(new ServerResponseListener(this, 1));
            root.getChild("http://tempuri.org/", "WordIndexUrls").getChild("http://tempuri.org/", "Url")
                    .setEndTextElementListener(new ListTextListener(this, 0));
            root.getChild("http://tempuri.org/", "SmartLayoutUrls").getChild("http://tempuri.org/", "Url")
                    .setEndTextElementListener(new IssueFieldListener(this, 1));
            root.getChild("http://tempuri.org/", "ThumbnailUrlsByWidth").getChild("http://tempuri.org/", "Url")
                    .setEndTextElementListener(new ServerResponseListener(this, 2));
            root.getChild("http://tempuri.org/", "ThumbnailUrlsByHeight").getChild("http://tempuri.org/", "Url")
                    .setEndTextElementListener(new ListTextListener(this, 1));
            root.getChild("http://tempuri.org/", "ZoomUrls").getChild("http://tempuri.org/", "Url")
                    .setEndTextElementListener(new IssueFieldListener(this, 2));
            root.getChild("http://tempuri.org/", "StatusCode").setEndTextElementListener(new ServerResponseListener(this, 3));
            ArrayList<CatalogList> pageRanges = new ArrayList<>();
            ValueBox currentRange = new ValueBox<>();
            // PageRange start and its Url text share currentRange; pageRanges is handed to the
            // start listener and later assigned to the item as a whole.
            Element pageRange = root.getChild("http://tempuri.org/", "PartialDownloadUrls")
                    .getChild("http://tempuri.org/", "PageRange");
            pageRange.setStartElementListener(new AttributeStartListener(currentRange, pageRanges, 0));
            pageRange.getChild("http://tempuri.org/", "Url").setEndTextElementListener(new CatalogTextListener(currentRange, 6));
            // pages are parsed only while the 0x40 flag is not set yet
            PagesParser pagesParser;
            if ((libraryItem.getFlags() & 0x40) == 0) {
                LibraryItem item = libraryItem;
                Element pagesElement = root.getChild("http://tempuri.org/", "DocumentInfo")
                        .getChild("http://tempuri.org/", "Pages");
                PageCollection pageCollection = new PageCollection(item);
                pagesParser = new PagesParser(pageCollection, "http://tempuri.org/", pagesElement);
            } else {
                pagesParser = null;
            }
            // Reset before the request, so the store stays reset even when loading fails below.
            LayoutStore.reset(libraryItem);
            new ExpungesParser(libraryItem, "http://tempuri.org/",
                    root.getChild("http://tempuri.org/", "DocumentInfo").getChild("http://tempuri.org/", "Expunges"));
            try {
                // Parsing happens inside this call. A failure of any kind returns false before the
                // item is saved or the collected values are applied.
                XmlRequest.load(url, root.getContentHandler());
            } catch (AssertionError | Exception e) {
                e.printStackTrace();
                return false;
            }
            LibraryItem target = libraryItem;
            // Replaced under the item's own monitor, not this downloader's.
            synchronized (target) {
                target.pageRanges = pageRanges;
            }
            Object maxScreenshotsValue = maxScreenshots.value;
            if (maxScreenshotsValue != null) {
                // A MaxNumberOfScreenshot value overrides the protection level: 0 allowed
                // screenshots gives level 1, and any other count gives 0, e.g. 3 yields 0.
                libraryItem.screenshotProtectionLevel = ((Integer) maxScreenshotsValue).intValue() != 0 ? 0 : 1;
            } else {
                Object protectionLevel = screenshotProtection.value;
                if (protectionLevel != null) {
                    libraryItem.screenshotProtectionLevel = (Integer) protectionLevel;
                }
            }
            if (refresh) {
                Object newVersion = expungeVersion.value;
                // a new expunge version invalidates the cached layout, search data and widget image
                if (newVersion != null && !((String) newVersion).equals(libraryItem.expungeVersion)) {
                    // Bit 0x10 is layoutItem's mask and bit 4 is the one startWidgetDownload sets;
                    // both steps also clear bit 1. A missing expunge version leaves every cache
                    // alone.
                    libraryItem.flags.set(libraryItem.getFlags() & ~0x10 & ~1);
                    File layoutFile = libraryItem.getLayoutFile();
                    if (layoutFile != null && layoutFile.exists()) {
                        layoutFile.delete();
                    }
                    if (libraryItem.hasSearchIndex()) {
                        // deleteFiles also clears the search and zoom bits and removes the item
                        // from the subscription provider.
                        deleteFiles();
                    }
                    libraryItem.flags.set(libraryItem.getFlags() & ~4 & ~1);
                    File widgetImage = libraryItem.getWidgetImageFile();
                    if (widgetImage.exists()) {
                        widgetImage.delete();
                    }
                    // Last, the item's whole cache path is removed recursively.
                    StreamUtils.deleteRecursive(libraryItem.getCachePath());
                }
            }
            LibraryItem item = libraryItem;
            // Overwritten even when neither expunge element came back, which leaves null.
            item.expungeVersion = (String) expungeVersion.value;
            // Set and saved on every successful load, whether or not anything changed.
            item.activationDate = new Date();
            item.save();
            if (pagesParser != null) {
                List<Page> pages = pagesParser.pages;
                // Bit 0x40 is set only when at least one page was parsed, so an empty Pages
                // element keeps page parsing on for the next activation.
                if ((pages == null ? 0 : pages.size()) > 0) {
                    libraryItem.flags.set(libraryItem.getFlags() | 0x40);
                    libraryItem.save();
                }
            }
            try {
                // Event failures are recorded in the preference store instead of aborting
                // activation, so notifyChanged still runs.
                EventBus events = EventBus.instance;
                IssueRefreshEvent event = new IssueRefreshEvent(libraryItem, -1, null);
                events.post(event);
            } catch (Throwable e) {
                ServiceLocator.getInstance().preferenceStore.recordException(e);
            }
            libraryItem.notifyChanged();
            return true;
        }
        return !firstPageItem.urls.isEmpty();
    }

    /**
     * One downloadable part of the item. downloaded, estimatedSize and total are volatile, so
     * values written on one thread are seen by computeProgress on another.
     */
    public abstract class DownloadItem {
        public final int flagMask;
        public final boolean cacheable;
        public final int priority;
        public volatile long downloaded;
        public volatile long estimatedSize;
        public volatile long total;
        /**
         * An empty list makes executeTask emit the cached state instead of downloading.
         */
        public final List<String> urls = new ArrayList<>(6);
        public final AtomicReference<DownloadTask> task = new AtomicReference<>();
        public final MyLibraryItemDownloader owner = MyLibraryItemDownloader.this;
        public boolean cached;
        public boolean running;
        public boolean needsUpdate;

        public DownloadItem(int flagMask, boolean cacheable, int priority, int estimatedSize) {
            this.flagMask = flagMask;
            this.cacheable = cacheable;
            this.priority = priority;
            this.estimatedSize = estimatedSize;
        }

        /**
         * Acts only after schedule has installed a task.
         */
        public final void executeTask() {
            DownloadTask download = task.get();
            if (download == null) {
                return;
            }

            if (!urls.isEmpty()) {
                BackgroundExecutor queue = taskQueue;
                // Gives the task this same list object, not a copy.
                download.urls = urls;
                if (download.urls == null) {
                    download.urls = new ArrayList<>();
                }
                queue.submit(download);
            } else {
                MyLibraryItemDownloader downloader = MyLibraryItemDownloader.this;
                CachedFlagEmitter emitter = new CachedFlagEmitter(downloader);
                // With no URLs, CachedFlagEmitter runs on the io scheduler and StateConsumer 2
                // receives its result on the computation scheduler. Errors reach RxJava's
                // missing-handler consumer, which passes them to the global error hook.
                Single observable = new SingleCreate<>(emitter).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation());
                observable.subscribe(new ConsumerSingleObserver<>(
                                new StateConsumer(downloader, 2),
                                Functions.ON_ERROR_MISSING));
            }
        }

        /**
         * Hook for subclasses, empty here; the first-page and search index parts override it.
         */
        public void onPrepare() {

        }

        /**
         * The early return and the compareAndSet let only one caller create and submit a task for
         * this part; a losing caller's task is dropped unused.
         */
        public void schedule() {
            if (task.get() != null) return;

            // The constructor already receives urls, so the direct submit below needs no
            // assignment. Listener and callback are both bound to this part.
            DownloadTask download = new DownloadTask(priority, urls, getFile(), libraryItem);
            download.stateListener.set(new ItemProgressListener(this));
            download.callback.set(new DownloadResultCallback(this));

            if (!task.compareAndSet(null, download)) {
                return;
            }

            if (!urls.isEmpty()) {
                taskQueue.submit(download);
            } else {
                executeTask();
            }
        }

        public abstract File getFile();
    }

    /**
     * Real byte counts are used only when every part is either flagged done or has a server total;
     * otherwise the size estimates serve as weights.
     */
    public final int computeProgress() {
        List<DownloadItem> items = snapshotItems();

        boolean allCached = true; //determines whether to base download progress on the estimate file size or the server file size

        for (DownloadItem item : items) {
            allCached &= (libraryItem.getFlags() & item.flagMask) != 0 || item.total != 0;
        }

        long total = 0;
        long downloaded = 0;

        for (DownloadItem item : items) {
						// Estimate example: layout flagged (34) and thumbnails at 500 of 1000
						// bytes (60) give 34 + 30 = 64 of total 94, so 68 percent. A part with no
						// total yet adds 0.
						downloaded += allCached
								? (libraryItem.getFlags() & item.flagMask) != 0 ? item.getFile().length() : item.downloaded
								: (libraryItem.getFlags() & item.flagMask) != 0 ? item.estimatedSize : item.total != 0 ? item.estimatedSize * item.downloaded / item.total : 0;
						// In byte mode a flagged part counts its file length on both sides, so it
						// reads as complete.
						total += allCached ? (libraryItem.getFlags() & item.flagMask) != 0 ? item.getFile().length() : item.total : item.estimatedSize;
        }

        // downloaded is capped at total, so the result stays within 0..100; it is 0 when total is
        // 0, including when there are no parts.
        return total == 0 ? 0 : (int) ((downloaded > total ? total : downloaded) * 100L * 1.0f / total);
    }

    /**
     * The item's raw flag bits, which the download callbacks OR a new bit into.
     */
    public int getState() {
        return libraryItem.getFlags();
    }

    /**
     * Copies under the list's lock, so callers iterate without holding it while removeItem changes
     * the list.
     */
    public final List<DownloadItem> snapshotItems() {
        synchronized (items) {
            return new ArrayList<>(items);
        }
    }

    /**
     * Clears bit 8 (searchItem's mask), bit 0x200 (zoomItem's mask) and bit 1. It then deletes the
     * search index and zoom files and drops the item from the subscription provider.
     */
    public final void deleteFiles() {
        MyLibraryItemDownloader.this.libraryItem.flags.set(MyLibraryItemDownloader.this.libraryItem.getFlags() & ~8 & ~1 & ~0x200);
        File generalPdf = MyLibraryItemDownloader.this.libraryItem.getSearchIndexFile();
        if (generalPdf != null && generalPdf.exists()) {
            generalPdf.delete();
        }
        File f = MyLibraryItemDownloader.this.libraryItem.getZoomFile();
        if (f.exists()) {
            f.delete();
        }
        ServiceLocator.getInstance().getSubscriptionProvider().remove(MyLibraryItemDownloader.this.libraryItem);
    }

    public void startWidgetDownload() {
        if (widgetDownload.get() != null) return;

        Resources resources = ServiceLocator.getInstance().applicationContext.getResources();
        // The image URL depends on the widget width in pixels taken from resources; without a URL,
        // nothing is registered.
        int widgetImageWidth = resources.getDimensionPixelSize(R.dimen.widget_mylibrary_width);
        String widgetUrl = libraryItem.getWidgetImageUrl(widgetImageWidth);
        if (TextUtils.isEmpty(widgetUrl)) {
            return;
        }

        ArrayList<String> urls = new ArrayList<>();
        urls.add(widgetUrl);
        // Priority 10, written straight to the item's widget image file.
        DownloadTask widgetTask = new DownloadTask(10, urls, libraryItem.getWidgetImageFile(), libraryItem);
        widgetTask.callback.set(new DownloadTask.DownloadCallback() {
            @Override
            public void onDownloadFinished(boolean isSuccess, File file) {
                // The image is reloaded only if one is already loaded. Bit 4 is then set, progress
                // is refreshed, and the slot is freed so a later call may download again.
                if (isSuccess) {
                    if (libraryItem.widgetImage != null) {
                        try {
                            libraryItem.reloadWidgetImage();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    libraryItem.flags.set(MyLibraryItemDownloader.this.getState() | 4);
                    libraryItem.save();
                    libraryItem.setProgress(computeProgress(), true);
                    widgetDownload.set(null);
                } else {
                    // On failure the same task is resubmitted while it is still registered and not
                    // cancelled, so it repeats until it succeeds or cancelAll clears the slot.
                    DownloadTask retryTask = widgetDownload.get();
                    if (retryTask != null && !retryTask.isCancelled()) {
                        taskQueue.submit(retryTask);
                    }
                }
            }
        });
        // Only the caller that fills the empty slot submits; a racing caller's task is discarded.
        if (widgetDownload.compareAndSet(null, widgetTask)) {
            taskQueue.submit(widgetTask);
        }
    }

    /**
     * Empties each task slot before cancelling, so a later schedule or startWidgetDownload starts
     * fresh and a failing widget task finds nothing to resubmit. The search slot also holds the
     * first-page render task.
     */
    public void cancelAll() {
        DownloadTask widgetTask = widgetDownload.getAndSet(null);
        if (widgetTask != null) {
            taskQueue.cancel(widgetTask);
        }

        for (DownloadItem item : snapshotItems()) {
            taskQueue.cancel(item.task.getAndSet(null));
        }

        BackgroundExecutor.NamedTask searchRunnable = searchTask.getAndSet(null);
        if (searchRunnable != null) searchRunnable.cancel();
    }

    /** Stops every download of the item, as cancelAll. */
    public void cancel() {
        cancelAll();
    }

    /**
     * Ignores null. Otherwise it cancels the part's task and removes the part from items under the
     * list's lock, so computeProgress no longer counts it.
     */
    public void removeItem(DownloadItem item) {
        if (item != null) {
            taskQueue.cancel(item.task.getAndSet(null));
            synchronized (items) {
                items.remove(item);
            }
        }
    }

    /**
     * Part for the layout file; its mask 16 is the bit activate clears on a new expunge version.
     */
    public class LayoutTask extends MyLibraryItemDownloader.DownloadItem {

        public LayoutTask(int flagMask, boolean cacheable, int priority, int estimatedSize) {
            super(flagMask, cacheable, priority, estimatedSize);
        }

        @Override
        public File getFile() {
            return libraryItem.getLayoutFile();
        }
    }

    /**
     * Part for the word index file, with the largest mask, 2048.
     */
    public class WordIndexTask extends MyLibraryItemDownloader.DownloadItem {

        public WordIndexTask(int flagMask, boolean cacheable, int priority, int estimatedSize) {
            super(flagMask, cacheable, priority, estimatedSize);
        }

        @Override
        public File getFile() {
            return libraryItem.getWordIndexFile();
        }
    }

    /**
     * Part for the thumbnails file, with priority 1 and estimate 60.
     */
    public class ThumbnailTask extends MyLibraryItemDownloader.DownloadItem {

        public ThumbnailTask(int flagMask, boolean cacheable, int priority, int estimatedSize) {
            super(flagMask, cacheable, priority, estimatedSize);
        }

        @Override
        public File getFile() {
            return libraryItem.getThumbnailsFile();
        }
    }

    /**
     * Part for the zoom file; its mask 512 is the 0x200 bit that deleteFiles clears.
     */
    public class ZoomTask extends MyLibraryItemDownloader.DownloadItem {

        public ZoomTask(int flagMask, boolean cacheable, int priority, int estimatedSize) {
            super(flagMask, cacheable, priority, estimatedSize);
        }

        @Override
        public File getFile() {
            return libraryItem.getZoomFile();
        }
    }

    /**
     * Part for the first page, built not cacheable; its onPrepare starts the render.
     */
    public class FirstPageTask extends MyLibraryItemDownloader.DownloadItem {

        public FirstPageTask(int flagMask, boolean cacheable, int priority, int estimatedSize) {
            super(flagMask, cacheable, priority, estimatedSize);
        }

        @Override
        public File getFile() {
            return libraryItem.getFirstPageFile();
        }

        @Override
        public void onPrepare() {
            libraryItem.onFirstPageDownloaded();
            // The check and compareAndSet let only one render run per downloader while searchTask
            // holds it. The render goes to the global executor, not taskQueue.
            if (!libraryItem.isDeleted() && searchTask.get() == null) {
                FirstPageRenderTask renderTask = new  FirstPageRenderTask(MyLibraryItemDownloader.this, "Generate first page");
                if (searchTask.compareAndSet(null, renderTask)) {
                    BackgroundExecutor.instance.submit(renderTask);
                }
            }
        }
    }

    /**
     * Part for the search index file; its mask 8 is among the bits deleteFiles clears.
     */
    public class SearchIndexTask extends DownloadItem {

        public SearchIndexTask(int flagMask, boolean cacheable, int priority, int estimatedSize) {
            super(flagMask, cacheable, priority, estimatedSize);
        }

        @Override
        public File getFile() {
            return libraryItem.getSearchIndexFile();
        }

        @Override
        public void onPrepare() {
            // Bit 0x400 is set and saved before the SearchTask is queued. That task is not stored
            // in searchTask, so cancelAll does not reach it.
            libraryItem.flags.set(MyLibraryItemDownloader.this.getState() | 0x400);
            libraryItem.save();
            BackgroundExecutor.instance.submit(new SearchTask(MyLibraryItemDownloader.this, "MylibraryItemDownloader searchRunnable"));
        }
    }

    /**
     * Renders page one at the given scale into a PNG under the item's pdfcache/1 directory. The
     * file name carries the scale times 100, rounded, e.g. 1.25 becomes page-125, so an existing
     * non-empty file of that name makes the call return early.
     */
    public static void renderPage(MyLibraryItemDownloader itemDownloader, float scale, PdfDocumentProvider provider) {
        PdfDocument document = provider.getDocument(1);
        if (document == null) {
            return;
        }

        File newThumb = new File(itemDownloader.libraryItem.getCacheDir("/pdfcache/1"),
                String.format(Locale.US, "page-%.0f", scale * 100f));

        if (newThumb.exists() && newThumb.length() > 0) {
            return;
        }

        // Pixel size is the page size times scale, truncated; e.g. a 600 by 800 page at 1.25 gives
        // 750 by 1000.
        int width = (int) (scale * document.getWidth(1));
        int height = (int) (scale * document.getHeight(1));

        try {
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawColor(0xFFFFFFFF);

            // an RGB background colour gets an opaque alpha channel
            int backColor = 0xFFFFFFFF;
            // A colour of 0 or below, which includes any int with the top bit set, keeps white.
            if (itemDownloader.libraryItem.backgroundColor > 0) {
                backColor = itemDownloader.libraryItem.backgroundColor + 0xFF000000;
            }

            boolean bitmapReady = document.renderPageToBitmapWithBackground(
                    bitmap,
                    1,
                    scale,
                    scale,
                    backColor);

            // Only a successful render is written, after its parent directories are created.
            if (bitmapReady) {
                try {
                    newThumb.getParentFile().mkdirs();
                    try (FileOutputStream fos = new FileOutputStream(newThumb)) {
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    }
                    bitmap.recycle();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

}
