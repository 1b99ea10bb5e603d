package com.evsanor.pressreader.android.core.mylibrary;

import app.core.BackgroundExecutor;
import app.core.ServiceRepository;
import app.library.sync.SendItemsTask;

import bus.EventBus;

import com.evsanor.pressreader.android.core.Service;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * The user's library: the issues kept on the device, across services. Readers take LOCK's read
 * lock to walk the raw list; changes take the write lock and are announced on the event bus.
 */
public class LibraryManager {

    /**
     * Base of the events about one library item that the download service hears (an issue
     * downloaded, see downloads.IssueDownloadedEvent).
     */
    public abstract static class LibraryEvent {
        public final LibraryItem item;

        protected LibraryEvent(LibraryItem item) {
            this.item = item;
        }
    }

    /** An item was added or changed. Not a LibraryEvent: the download service does not hear it. */
    public static class ItemEvent {
        public final LibraryItem item;

        public ItemEvent(LibraryItem item) {
            this.item = item;
        }
    }

    /** The set of items changed. */
    public static class ItemsChangedEvent {
        public final LibraryManager library;

        public ItemsChangedEvent(LibraryManager library) {
            this.library = library;
        }
    }

    public static final ReentrantReadWriteLock LOCK = new ReentrantReadWriteLock();

    /** Set while a service's library is being synchronised; shared by every manager. */
    public static volatile boolean syncing;

    public final ServiceRepository serviceRepository;
    private final List<LibraryItem> items = new ArrayList<>();

    public LibraryManager(ServiceRepository serviceRepository) {
        this.serviceRepository = serviceRepository;
        if (serviceRepository != null && serviceRepository.context != null) {
            LibraryItem.defaultRoot = new File(serviceRepository.context.getFilesDir(), "library");
        }
    }

    public static void notifyItemsChanged(LibraryManager library) {
        EventBus.instance.post(new ItemsChangedEvent(library));
    }

    /** The live list; hold LOCK's read lock while walking it. */
    public List<LibraryItem> getRawItems() {
        return items;
    }

    /** Whether the library holds an issue of the service. */
    public boolean hasDownloads(Service service) {
        LOCK.readLock().lock();
        try {
            for (LibraryItem item : items) {
                if (item.serviceId == service.getId()) {
                    return true;
                }
            }
            return false;
        } finally {
            LOCK.readLock().unlock();
        }
    }

    /** A copy that callers may sort or change. */
    public List<LibraryItem> getItems() {
        LOCK.readLock().lock();
        try {
            return new ArrayList<>(items);
        } finally {
            LOCK.readLock().unlock();
        }
    }

    /** Adds the item, or replaces the one with the same issue id. */
    public void add(LibraryItem item) {
        LOCK.writeLock().lock();
        try {
            LibraryItem old = findItem(item.issueId);
            if (old != null) {
                items.set(items.indexOf(old), item);
            } else {
                item.isNew = true;
                items.add(item);
            }
        } finally {
            LOCK.writeLock().unlock();
        }
        EventBus.instance.post(new ItemEvent(item));
        notifyItemsChanged(this);
    }

    public void remove(LibraryItem item) {
        boolean removed;
        LOCK.writeLock().lock();
        try {
            removed = items.remove(item);
        } finally {
            LOCK.writeLock().unlock();
        }
        if (removed) {
            notifyItemsChanged(this);
        }
    }

    /** Drops the items that were deleted or whose service no longer exists. */
    public void cleanup() {
        List<LibraryItem> gone = new ArrayList<>();
        LOCK.writeLock().lock();
        try {
            for (LibraryItem item : items) {
                if (item.isDeleted() || (serviceRepository != null && item.getServiceName() != null
                        && serviceRepository.findByName(item.getServiceName()) == null)) {
                    gone.add(item);
                }
            }
            items.removeAll(gone);
        } finally {
            LOCK.writeLock().unlock();
        }
        for (LibraryItem item : gone) {
            item.deleteFiles();
        }
        if (!gone.isEmpty()) {
            notifyItemsChanged(this);
        }
    }

    public LibraryItem findItem(String issueId) {
        if (issueId == null) {
            return null;
        }
        LOCK.readLock().lock();
        try {
            for (LibraryItem item : items) {
                if (issueId.equals(item.issueId)) {
                    return item;
                }
            }
            return null;
        } finally {
            LOCK.readLock().unlock();
        }
    }

    public LibraryItem getItem(String issueId) {
        return findItem(issueId);
    }

    /** The item of the title's issue of that day; the time of day is not compared. */
    public LibraryItem findItem(String cid, Date issueDate) {
        if (cid == null || issueDate == null) {
            return null;
        }
        LOCK.readLock().lock();
        try {
            for (LibraryItem item : items) {
                if (cid.equalsIgnoreCase(item.getCid()) && item.issueDate != null && sameDay(item.issueDate, issueDate)) {
                    return item;
                }
            }
            return null;
        } finally {
            LOCK.readLock().unlock();
        }
    }

    public LibraryItem getItem(String cid, Date issueDate) {
        return findItem(cid, issueDate);
    }

    public LibraryItem findIssue(String cid, Date issueDate) {
        return findItem(cid, issueDate);
    }

    public LibraryItem findByKey(String key) {
        if (key == null) {
            return null;
        }
        LOCK.readLock().lock();
        try {
            for (LibraryItem item : items) {
                if (key.equals(item.getDocumentKey())) {
                    return item;
                }
            }
            return null;
        } finally {
            LOCK.readLock().unlock();
        }
    }

    public void setFlag(boolean value) {
        syncing = value;
    }

    /**
     * Brings the service's items up to date: items of a disabled service stop downloading,
     * items whose service is gone are cleaned up, listeners hear of the change, and the items'
     * unreported statistics are sent to the service (SendItemsTask). A sync already
     * running is left alone unless forced.
     */
    public void syncService(Service service, boolean force) {
        if (syncing && !force) {
            return;
        }
        syncing = true;
        try {
            List<LibraryItem> serviceItems = new ArrayList<>();
            for (LibraryItem item : getItems()) {
                if (service != null && service.getName() != null && service.getName().equals(item.getServiceName())) {
                    item.serviceId = service.getId();
                    if (service.disabled) {
                        item.cancelDownload();
                    }
                    serviceItems.add(item);
                }
            }
            cleanup();
            notifyItemsChanged(this);
            // The items' reading statistics go to the service on the library's background thread.
            if (!serviceItems.isEmpty() && !service.disabled) {
                BackgroundExecutor.instance.execute(new SendItemsTask(this, "MyLibrary send items", service, serviceItems));
            }
        } finally {
            syncing = false;
        }
    }

    public void updateService(Service service, boolean force) {
        syncService(service, force);
    }

    public void reload(Service service, boolean force) {
        syncService(service, true);
    }

    private static boolean sameDay(Date a, Date b) {
        java.util.Calendar ca = java.util.Calendar.getInstance();
        ca.setTime(a);
        java.util.Calendar cb = java.util.Calendar.getInstance();
        cb.setTime(b);
        return ca.get(java.util.Calendar.YEAR) == cb.get(java.util.Calendar.YEAR)
                && ca.get(java.util.Calendar.DAY_OF_YEAR) == cb.get(java.util.Calendar.DAY_OF_YEAR);
    }
}
