/*
 * A library item backed by a Document model that is kept alongside its JSON form; the constructors
 * convert one into the other with Moshi. Download and offline status live in the inherited integer
 * state as bit flags. Each change is persisted through DateFormats.saveState. delete unregisters
 * the item first, then clears pages, storage, database rows and files on the background executor.
 * Info and page content are both created on first use and reused after that.
 */
package app.mylibrary.document;

import android.text.TextUtils;

import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;
import com.evsanor.pressreader.android.publications.model.Document;
import com.squareup.moshi.Moshi;

import app.download.DownloadEvent;

import app.core.BackgroundExecutor;
import app.core.NetworkUtils;

import app.reading2.ArticleSet;
import app.reading2.Issue;

import app.pelridor.PelriDorConfig;

import bus.EventBus;

import app.di2.ServiceLocator;

import db.pages.PageTable;

import app.storage.ItemStorage;

import app.db.DateFormats;
import app.db.IssueDb;

import fileutils.FileUtils;

import deviceid.UserSettings;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;

public final class LibraryDocument extends LibraryItem {
    public Document document;
    /**
     * The DocumentInfo is built on the first getInfo call and shared by every later call.
     */
    public final kotlin.Lazy infoLazy = kotlin.LazyKt.lazy(() -> new DocumentInfo(this));

    @Override
    public Issue getInfo() {
        return (Issue) infoLazy.getValue();
    }

    @Override
    public String getDocumentKey() {
        return "doc_id_" + document.getId();
    }

    @Override
    public Long getCompositeId() {
        // The decimal id and owner id are joined as text and parsed back; for example, id 12 and
        // owner 345 give 12345. Text that is not a number or does not fit a long throws
        // NumberFormatException.
        return Long.valueOf(String.format("%s%s", document.getId(), document.getOwnerId())).longValue();
    }

    @Override
    public int getPageCount() {
        // Zero means the count has not been computed yet, so a document that truly has no pages is
        // recounted on every call.
        if (pageCount == 0) {
            List<Document.Format> formats = document.getFormats();

            // Skips leading non-null formats with an empty page list; fails if every format is such
            Document.Format currentFormat = null;
            if (formats != null) {
                Iterator<Document.Format> iterator = formats.iterator();
                // For [empty, null], the loop stops at null and the count is 0. An empty format
                // list throws on the first pass, and a null list gives 0.
                do {
                    if (!iterator.hasNext()) {
                        throw new NoSuchElementException("Collection contains no element matching the predicate.");
                    }
                    currentFormat = iterator.next();
                } while (currentFormat != null && currentFormat.getPages() != null && currentFormat.getPages().size() == 0);
            }
            pageCount = currentFormat != null && currentFormat.getPages() != null ? currentFormat.getPages().size() : 0;
        }
        return pageCount;
    }

    @Override
    public String getThumbnailUrl(int contentType) {
        PelriDorConfig config = PelriDorConfig.getInstance().getValue();
        String serviceUri = config != null ? config.serviceUrl : null;
        // A missing config or an empty service URL means there is no thumbnail URL at all, so null
        // is returned.
        if (TextUtils.isEmpty(serviceUri)) {
            return null;
        }
        return String.format("%s%s", serviceUri, document.getThumbnail().getImageId());
    }

    @Override
    public int getThumbnailWidth() {
        return document.getThumbnail().getWidth();
    }

    @Override
    public String getCid() {
        return String.valueOf(document.getId());
    }

    @Override
    public String getTitle() {
        return document.getTitle();
    }

    @Override
    public String getServiceName() {
        return "";
    }

    @Override
    public boolean isRightToLeft() {
        // Only the exact string RTL counts; a null or any other value reads left to right.
        return "RTL".equals(document.getReadingDirection());
    }

    @Override
    public String getDisplayTitle() {
        return "";
    }

    @Override
    public String getSource() {
        return "";
    }

    @Override
    public int getIssueVersion() {
        return 0;
    }

    @Override
    public Single<ArticleSet> observeContent(boolean forceReload) {
        // The callable runs on the computation scheduler at subscription time. The first run
        // builds and stores the page set, and later runs return the stored set.
        return new SingleFromCallable<ArticleSet>(() -> {
            if (articleSet == null) {
                DocumentPages pages = new DocumentPages(this);
                pages.loadPages();
                articleSet = pages;
            }
            return articleSet;
        }).subscribeOn(Schedulers.computation());
    }

    @Override
    public void enableOffline() {
        setOffline(true);
    }

    @Override
    public void setOffline(boolean needIndex) {
        if (needIndex) {
            // true sets both 0x1000 and 0x100; false sets 0x100 and clears 0x1000. Only true posts
            // a DownloadEvent.
            state.set(getState() | 0x1000 | 0x100);
        } else {
            state.set((getState() | 0x100) & ~0x1000);
        }
        if (needIndex) {
            EventBus.instance.post(new DownloadEvent(this));
        }
        // The new state is saved before cancelDownload runs, and cancelDownload saves again only
        // if a download was active.
        DateFormats.saveState(itemId, getState());
        cancelDownload();
    }

    @Override
    public void delete() {
        // A running download is cancelled first so that it stops before the item's data is
        // removed.
        if (isDownloading()) {
            cancelDownload();
        }
        ServiceLocator.getInstance().getLibraryProvider().remove(this);
        DateFormats.remove(this);
        // The anonymous task below needs this reference, because this inside run() would refer to
        // the task.
        LibraryDocument self = this;

        BackgroundExecutor.instance.execute(new BackgroundExecutor.NamedTask("MyLibraryItem delete") {
            @Override
            public void run() {
                // Stored pages and storage go first, then the database row and files, and finally
                // the subscription provider is told.
                PageTable.deletePages(self);
                ItemStorage.delete(self);
                IssueDb.delete(issueId);
                deleteFiles();
                FileUtils.delete(getStoragePath());
                ServiceLocator.getInstance().getSubscriptionProvider().onItemDeleted(self);
            }
        });
    }

    @Override
    public void clearCallback() {
        listener = null;
    }

    @Override
    public void requestDownload(boolean pick) {
        // A request proceeds only if the item is neither downloaded nor downloading, and either
        // not yet scheduled or pick is true. When it is off Wi-Fi and not forced, the auto-offline
        // setting switches the item to offline instead of setting bit 2.
        if (!isDownloaded() && !isDownloading() && (!isDownloadScheduled() || pick)) {
            if (!forceDownload && !NetworkUtils.isOnWifi()) {
                UserSettings userSettings = ServiceLocator.getInstance().getUserSettings();
                if (userSettings.isAutoOfflineEnabled()) {
                    setOffline(true);
                } else {
                    state.set(getState() | 2);
                }
            } else {
                state.set(getState() | 2);
            }
            // itemId is registered in every case that passes the check above.
            ServiceLocator.getInstance().crashReporter.add(itemId);
        }
    }

    @Override
    public void disableOffline() {
        clearOffline(true);
    }

    @Override
    public void clearOffline(boolean pick) {
        // Both offline bits are cleared and saved. Passing true then requests a download even if
        // one is already scheduled.
        state.set(getState() & ~0x1000 & ~0x100);
        DateFormats.saveState(itemId, getState());
        requestDownload(true);
    }

    @Override
    public LibraryItem setListener(LibraryItem.Listener callback) {
        listener = callback;
        return this;
    }

    @Override
    public void cancelDownload() {
        // This is a no-op unless a download is in progress; otherwise it drops the listener,
        // unregisters queueKey, clears bit 2 and saves.
        if (!isDownloading()) {
            return;
        }
        listener = null;
        ServiceLocator.getInstance().crashReporter.remove(queueKey);
        state.set(getState() & ~2);
        DateFormats.saveState(itemId, getState());
    }

    @Override
    public int getThumbnailHeight() {
        return document.getThumbnail().getHeight();
    }

    public LibraryDocument(Document document) {
        kind = Publication.Type.Document;
        this.document = document;
        // The serialized form is produced right away, so json always matches the model passed in.
        json = new Moshi.Builder().build().adapter(Document.class).toJson(document);
        type = 132;
        status = 0;
    }

    public LibraryDocument(String json) {
        kind = Publication.Type.Document;
        this.json = json;
        type = 132;
        try {
            // If parsing fails, the error is only printed and document stays null.
            this.document = new Moshi.Builder().build().adapter(Document.class).fromJson(json);
        } catch (IOException e) {
            e.printStackTrace();
        }
        status = 0;
    }
}
