package app.storage;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import fileutils.FileUtils;

/**
 * The files a library item keeps apart from its downloads: the rendered pages and images in its
 * cache.
 */
public final class ItemStorage {

    private ItemStorage() {
    }

    /** Deletes the item's cache. */
    public static void delete(LibraryItem item) {
        FileUtils.delete(item.getCachePath());
    }
}
