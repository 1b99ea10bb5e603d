package com.evsanor.pressreader.android.core.mylibrary;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.core.ServiceDetails;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * An issue in the user's library: its identity (cid, issue id and date, service), the files it is
 * downloaded into, and two bit sets. state holds the request side (2 download requested, 0x100
 * offline, 0x1000 offline with index, 8/0x200/0x400/0x800 parts settled by the downloader); flags
 * holds what is on disk (1 pending change, 4 widget image, 8 search index, 0x10 layout, 0x40 pages
 * parsed, 0x200 zoom, 0x1000 download blocked).
 */
public class LibraryItem implements ServiceDetails {

    /** Told when the item changes. */
    public interface Listener {
        void onChanged(LibraryItem item);
    }

    /** Receiver of change notices handed to tasks that only need to announce a change. */
    public interface ChangeNotifier {
        void notifyChanged();
    }

    /** Receiver of refresh requests from tasks that only need the item's lists reloaded. */
    public interface ListController {
        void refresh();
    }

    public static final int STATE_REQUESTED = 2;
    public static final int STATE_OFFLINE = 0x100;
    public static final int STATE_OFFLINE_INDEX = 0x1000;

    public static final int FLAG_PENDING = 1;
    public static final int FLAG_WIDGET = 4;
    public static final int FLAG_SEARCH = 8;
    public static final int FLAG_LAYOUT = 0x10;
    public static final int FLAG_PAGES = 0x40;
    public static final int FLAG_ZOOM = 0x200;
    public static final int FLAG_BLOCKED = 0x1000;

    /** Root under which items without their own rootFile keep their files; set by the manager. */
    static volatile File defaultRoot;

    // identity
    public long id;
    public long rowId;
    public long itemId;
    public long queueKey;
    public long serviceId;
    // Read through their getters, which subclasses override.
    protected String cid;
    protected String title;
    protected String serviceName;
    public String issueId;
    public Date issueDate;
    public String schedule;
    public String guid;
    public String key;
    public String previousKey;
    public String name;
    public String hash;
    public String json;
    public int type;
    public int status;
    public int issueVersion;
    public boolean free;
    /** The issue's articles and page layout, once loaded; null until then. */
    public app.reading2.ArticleSet articleSet;
    public boolean enableSmart;
    public boolean supplements;
    public boolean radioSupported;
    public String previewUrl;

    // state
    public final AtomicInteger state = new AtomicInteger();
    public final AtomicInteger flags = new AtomicInteger();
    public int initialState;
    public File rootFile;
    public int progress;
    public int errorCode;
    public Throwable downloadError;
    public boolean enabled = true;
    public boolean paused;
    public boolean mobileDataAllowed;
    public boolean forceDownload;
    public boolean downloadBlocked;
    public boolean downloadConfirmed;
    public boolean inProgress;
    public boolean queued;
    public boolean isNew;
    public boolean isUpdated;
    public boolean deleted;
    public Listener listener;

    // content
    public int pageCount;
    public int totalPages;
    public int articleCount;
    public int currentPage;
    public int currentPageNumber;
    public Integer pageNumber;
    public int[] pages;
    public List pageRanges = new ArrayList();
    public final List<String> activationUrls = new ArrayList<>();
    /** The issue's activation addresses (activationUrls), under the name its parse and the download service use. */
    public final List<String> urls = activationUrls;
    public String imageUrl;
    public int imageWidth;
    public int imageHeight;
    public int backgroundColor;
    public int screenshotProtectionLevel;
    public int ttsDisabled;
    public int refreshInterval;
    public int pelriDorState;
    public boolean rightToLeft;
    public String expungeVersion;
    public Date activationDate;
    public Date expirationDate;
    public Date date;
    public Date statsDate;
    public Object stats;
    public Object newspaperEntry;
    public Bitmap widgetImage;
    /** What the item is: an issue of a newspaper or magazine, or a standalone document. */
    public com.evsanor.pressreader.android.core.catalog.Publication.Type kind;

    // values read from the issue and queue descriptions
    public boolean flag;
    public boolean trueFlag;
    public boolean primaryFlag;
    public boolean secondaryFlag;
    public boolean flagOne;
    public boolean flagTwo;
    public boolean flagThree;
    public boolean flagFive;
    public boolean flagSix;
    public boolean flagV;
    public boolean flagW;
    public boolean flagX;
    public boolean flagY;
    public boolean flagZ;
    public boolean aFlag;
    public boolean bFlag;
    public boolean cFlag;
    public boolean dFlag;
    public boolean eFlag;
    public boolean fFlag;
    public boolean gFlag;
    public boolean vFlag;
    public boolean wFlag;
    public boolean xFlag;
    public boolean yFlag;
    public boolean zFlag;
    public String strippedText;
    public String strippedText2;
    public int strippedNumber;

    public final ChangeNotifier changeNotifier = this::notifyChanged;
    public final ListController listController = this::refresh;

    // ServiceDetails

    @Override
    public String getCid() {
        return cid;
    }

    @Override
    public Date getIssueDate() {
        return issueDate;
    }

    /** The issue date in the given pattern, or "" without a date. */
    public String getFormattedDate(String pattern, java.util.Locale locale) {
        Date date = getIssueDate();
        return date != null ? new java.text.SimpleDateFormat(pattern, locale).format(date) : "";
    }

    /** The title; a queued issue keeps it as its key. */
    @Override
    public String getTitle() {
        return title != null ? title : key;
    }

    @Override
    public boolean isFree() {
        return free;
    }

    @Override
    public boolean getEnableSmart() {
        return enableSmart;
    }

    @Override
    public String getExpungeVersion() {
        return expungeVersion;
    }

    @Override
    public int getIssueVersion() {
        return issueVersion;
    }

    @Override
    public String getPreviewUrl() {
        return previewUrl;
    }

    @Override
    public String getSchedule() {
        return schedule;
    }

    @Override
    public String getServiceName() {
        return serviceName;
    }

    @Override
    public boolean hasSupplements() {
        return supplements;
    }

    @Override
    public boolean isRadioSupported() {
        return radioSupported;
    }

    // identity

    public Long getId() {
        return id;
    }

    public String getIssueId() {
        return issueId;
    }

    /** The key under which the item's pages and layout are cached: the issue id. */
    public String getKey() {
        return issueId;
    }

    public String getDocumentKey() {
        return issueId;
    }

    /** Tells the item apart in lists: the document key (the issue id, or "doc_id_" and a document's id). */
    public String getUniqueKey() {
        return getDocumentKey();
    }

    public Long getCompositeId() {
        return id;
    }

    public String getIssueName() {
        return getTitle();
    }

    public String getDisplayTitle() {
        return getTitle();
    }

    public String getSource() {
        return getServiceName();
    }

    public boolean isRightToLeft() {
        return rightToLeft;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** Moves the reader to page (as setCurrentPageNumber). */
    public void setCurrentPage(int page) {
        setCurrentPageNumber(page);
    }

    public void setCurrentPageNumber(int page) {
        currentPageNumber = page;
        currentPage = page;
        // The reading position is kept with the item's row; past the first page the issue's
        // open time is recorded for the statistics.
        app.core.BackgroundExecutor.instance.execute(new app.library.sync.SaveProgressTask(this, "MyLibraryItem save progress", page));
    }

    public int getPageCount() {
        return pageCount != 0 ? pageCount : totalPages;
    }

    public void updatePages(int[] pages) {
        this.pages = pages;
        pageCount = pages.length;
        notifyChanged();
    }

    public String getThumbnailUrl(int contentType) {
        return imageUrl;
    }

    public int getThumbnailWidth() {
        return imageWidth;
    }

    public int getThumbnailHeight() {
        return imageHeight;
    }

    /** The image URL asks the service for the given width; null without an image URL. */
    public String getWidgetImageUrl(int width) {
        if (imageUrl == null) {
            return null;
        }
        return imageUrl + (imageUrl.indexOf('?') < 0 ? "?" : "&") + "width=" + width;
    }

    // files

    public File getStorageRoot(boolean external) {
        if (rootFile != null) {
            return rootFile;
        }
        File root = defaultRoot;
        return root != null ? root : new File(System.getProperty("java.io.tmpdir"), "library");
    }

    public File getDirectory(boolean external) {
        return new File(getStorageRoot(external), "issues/" + issueId);
    }

    public File getStoragePath() {
        return getDirectory(true);
    }

    public File getFile(boolean external) {
        return new File(getDirectory(external), issueId + ".pdn");
    }

    public File getPdfFile() {
        return getFile(true);
    }

    public File getLayoutFile() {
        return new File(getDirectory(true), "layout");
    }

    public File getPagesFile() {
        return new File(getDirectory(true), "pages");
    }

    public File getFirstPageFile() {
        return new File(getDirectory(true), "page1");
    }

    /** The publication's logo for the article source line, stored with the issue. */
    public File getSourceLogoFile() {
        return new File(getDirectory(true), "logo_source");
    }

    /** The publication's logo for the toolbar title, stored with the issue. */
    public File getTitleLogoFile() {
        return new File(getDirectory(true), "logo_title");
    }

    public File getSearchIndexFile() {
        return new File(getDirectory(true), "search");
    }

    public File getWordIndexFile() {
        return new File(getDirectory(true), "words");
    }

    public File getZoomFile() {
        return new File(getDirectory(true), "zoom");
    }

    public File getThumbnailsFile() {
        return new File(getDirectory(true), "thumbnails");
    }

    public File getWidgetImageFile() {
        return new File(getDirectory(true), "widget.png");
    }

    public File getColorDownloadPath() {
        return new File(getDirectory(true), "color");
    }

    public File getWhiteDownloadPath() {
        return new File(getDirectory(true), "white");
    }

    public File getCoverFile() {
        return getWidgetImageFile();
    }

    public File getCachePath() {
        return new File(getDirectory(false), "cache");
    }

    public File getCacheDir(String name) {
        return new File(getCachePath(), name);
    }

    /** A rendered page: thumbnails and full images are cached apart, one file per size. */
    public File getPageImageFile(boolean thumbnail, int page, int width, int height) {
        return new File(getCacheDir(thumbnail ? "/thumbs" : "/pages"), page + "_" + width + "x" + height + ".png");
    }

    public boolean hasSearchIndex() {
        return (getFlags() & FLAG_SEARCH) != 0 || getSearchIndexFile().exists();
    }

    /** Removes the downloaded parts and clears their bits; the item stays in the library. */
    public void deleteFiles() {
        deleteTree(getDirectory(true));
        deleteTree(getCachePath());
        flags.set(getFlags() & ~(FLAG_SEARCH | FLAG_ZOOM | FLAG_LAYOUT | FLAG_PAGES | FLAG_WIDGET));
    }

    private static void deleteTree(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteTree(child);
            }
        }
        file.delete();
    }

    public void reloadWidgetImage() {
        File file = getWidgetImageFile();
        widgetImage = file.exists() ? BitmapFactory.decodeFile(file.getAbsolutePath()) : null;
    }

    // state

    public int getState() {
        return state.get();
    }

    public int getFlags() {
        return flags.get();
    }

    public int getProgress() {
        return progress;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public boolean isDownloading() {
        return (getState() & STATE_REQUESTED) != 0;
    }

    public boolean isDownloaded() {
        return (getFlags() & FLAG_LAYOUT) != 0 && (getFlags() & FLAG_PAGES) != 0;
    }

    /** The first page and the page list are there, so the issue can be opened. */
    public boolean isReady() {
        return (getFlags() & FLAG_PAGES) != 0;
    }

    /** Waiting in the download queue. */
    public boolean isDownloadScheduled() {
        return queued;
    }

    public boolean isDownloadable() {
        return enabled && !downloadBlocked && (getFlags() & FLAG_BLOCKED) == 0;
    }

    /** Known to the service but with nothing on disk. */
    public boolean isInCloud() {
        return !isDownloaded() && !isDownloading();
    }

    /** Access ends at the expiration date. */
    public boolean isLimited() {
        return expirationDate != null;
    }

    public void loadState() {
        flags.set(getFlags() & ~FLAG_PENDING);
    }

    public void save() {
        flags.set(getFlags() & ~FLAG_PENDING);
    }

    public void setProgress(int progress, boolean notify) {
        this.progress = Math.max(0, Math.min(100, progress));
        if (notify) {
            notifyChanged();
        }
    }

    public void updateProgress(int progress, boolean notify) {
        setProgress(progress, notify);
    }

    public void setPending() {
        state.set(getState() | STATE_REQUESTED);
        queued = true;
        paused = false;
        downloadError = null;
        notifyChanged();
    }

    public void startDownload(boolean additionalContent) {
        downloadBlocked = false;
        flags.set(getFlags() & ~FLAG_BLOCKED);
        state.set(getState() | STATE_REQUESTED);
        queued = false;
        paused = false;
        notifyChanged();
    }

    public void download(boolean force) {
        forceDownload = force;
        requestDownload(true);
    }

    public void requestDownload(boolean pick) {
        if (!isDownloaded() && !isDownloading() && (!isDownloadScheduled() || pick)) {
            state.set(getState() | STATE_REQUESTED);
            notifyChanged();
            // The download service takes the item, as it takes a document's.
            app.di2.ServiceLocator.getInstance().crashReporter.add(itemId);
        }
    }

    public void stopDownload() {
        paused = true;
        notifyChanged();
    }

    public void cancelDownload() {
        if (!isDownloading()) {
            return;
        }
        state.set(getState() & ~STATE_REQUESTED);
        queued = false;
        progress = 0;
        notifyChanged();
    }

    public void markBlocked() {
        downloadBlocked = true;
        state.set(getState() & ~STATE_REQUESTED);
        notifyChanged();
    }

    public void markFailed() {
        downloadError = new IllegalStateException("Download failed" + (errorCode != 0 ? ": " + errorCode : ""));
        state.set(getState() & ~STATE_REQUESTED);
        notifyChanged();
    }

    /** A download that failed for want of a connection stops the item's download. */
    public void onConnectionFailed() {
        downloadError = new java.io.IOException("Connection failed");
        state.set(getState() & ~STATE_REQUESTED);
        notifyChanged();
    }

    /**
     * Whether a downloaded part can be used: it must be a non-empty file, and a zip archive
     * (the layout and index parts) must open.
     */
    public boolean isValid(File file) {
        if (file == null || !file.isFile() || file.length() == 0) {
            return false;
        }
        byte[] magic = new byte[2];
        try (java.io.FileInputStream in = new java.io.FileInputStream(file)) {
            if (in.read(magic) != 2 || magic[0] != 'P' || magic[1] != 'K') {
                return true;
            }
        } catch (java.io.IOException e) {
            return false;
        }
        try (java.util.zip.ZipFile zip = new java.util.zip.ZipFile(file)) {
            return true;
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /** An item for an issue known by its id (cid followed by yyyyMMdd), its service and title. */
    public static LibraryItem forIssue(String issueId, String serviceName, String title) {
        LibraryItem item = new LibraryItem();
        item.issueId = issueId;
        item.cid = app.reading2.Issue.getCid(issueId);
        item.issueDate = new app.reading2.Issue(issueId, title).getDate();
        item.serviceName = serviceName;
        item.title = title;
        return item;
    }

    /** The issue the item holds, as the reading screens name it. */
    public app.reading2.Issue getInfo() {
        return new app.reading2.Issue(issueId, getTitle());
    }

    /** The item's content, read once and kept in articleSet (again with forceReload). */
    public io.reactivex.rxjava3.core.Single<app.reading2.ArticleSet> observeContent(final boolean forceReload) {
        return io.reactivex.rxjava3.core.Single.fromCallable(() -> {
            if (articleSet == null || forceReload) {
                articleSet = app.reading2.ArticleSet.load(this);
            }
            return articleSet;
        }).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.computation());
    }

    public void onFirstPageDownloaded() {
        notifyChanged();
    }

    public void notifyDownloaded() {
        flags.set(getFlags() | FLAG_LAYOUT | FLAG_PAGES);
        state.set(getState() & ~STATE_REQUESTED);
        progress = 100;
        notifyChanged();
    }

    /** Opened at least once since it arrived or was updated (opening clears isNew). */
    public boolean isRead() {
        return !isNew;
    }

    /** Every part of the issue is on disk. */
    public boolean isDownloadComplete() {
        return isDownloaded();
    }

    /** The issue's content is a PDF file on disk. */
    public boolean isPdfIssue() {
        return getPdfFile().exists();
    }

    /** The issue the item holds, as getInfo. */
    public app.reading2.Issue getIssue() {
        return getInfo();
    }

    /** The issue date in pattern and locale, as getFormattedDate. */
    public String formatDate(String pattern, java.util.Locale locale) {
        return getFormattedDate(pattern, locale);
    }

    public void onOpen() {
        isNew = false;
        isUpdated = false;
    }

    public void refresh() {
        notifyChanged();
    }

    public void enableOffline() {
        setOffline(true);
    }

    public void disableOffline() {
        clearOffline(true);
    }

    public void setOffline(boolean needIndex) {
        if (needIndex) {
            state.set(getState() | STATE_OFFLINE_INDEX | STATE_OFFLINE);
        } else {
            state.set((getState() | STATE_OFFLINE) & ~STATE_OFFLINE_INDEX);
        }
        cancelDownload();
    }

    public void clearOffline(boolean pick) {
        state.set(getState() & ~STATE_OFFLINE_INDEX & ~STATE_OFFLINE);
        requestDownload(pick);
    }

    public void delete() {
        cancelDownload();
        deleted = true;
        deleteFiles();
        notifyChanged();
    }

    public LibraryItem setListener(Listener callback) {
        listener = callback;
        return this;
    }

    public void setDownloadListener(Listener downloadListener) {
        listener = downloadListener;
    }

    public void clearCallback() {
        listener = null;
    }

    public void notifyChanged() {
        Listener current = listener;
        if (current != null) {
            current.onChanged(this);
        }
    }
}
