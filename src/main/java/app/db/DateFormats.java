package app.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import java.text.SimpleDateFormat;
import java.util.Locale;

import app.di2.ServiceLocator;
import logging.Logger2;

/**
 * The library items' rows in my_library_items: the download state kept with each and the removal
 * of an item. Without a database nothing is done; SQLite errors are logged, not thrown.
 */
public final class DateFormats {

    /** The open times of the items' statistics rows: local time to the minute, ASCII digits. */
    public static final ThreadLocal<SimpleDateFormat> FORMATTER =
            ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US));

    private DateFormats() {
    }

    /** Keeps the item's state bits with its row. */
    public static void saveState(long itemId, int state) {
        SQLiteDatabase db = ServiceLocator.getInstance().feedProvider.getDatabase();
        if (db == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("state", state);
        try {
            db.update("my_library_items", values, "ROWID = ?", new String[]{String.valueOf(itemId)});
        } catch (SQLiteException e) {
            Logger2.error("MyLibraryItemDbAdapter", "Saving the state of my library item " + itemId + " failed", e);
        }
    }

    /** Writes the item's row (its ids, current page and state) back after the item changed. */
    public static void save(LibraryItem item) {
        SQLiteDatabase db = ServiceLocator.getInstance().feedProvider.getDatabase();
        if (db == null) {
            return;
        }
        ContentValues values = new ContentValues();
        values.put("issue_id", item.getIssueId());
        values.put("cid", item.getCid());
        values.put("current_page_number", item.getCurrentPage());
        values.put("state", item.getState());
        try {
            db.update("my_library_items", values, "ROWID = ?", new String[]{String.valueOf(item.rowId)});
        } catch (SQLiteException e) {
            Logger2.error("MyLibraryItemDbAdapter", "Saving my library item " + item.rowId + " failed", e);
        }
    }

    /** Removes the item's row. */
    public static void remove(LibraryItem item) {
        SQLiteDatabase db = ServiceLocator.getInstance().feedProvider.getDatabase();
        if (db == null) {
            return;
        }
        try {
            db.delete("my_library_items", "ROWID = ?", new String[]{String.valueOf(item.rowId)});
        } catch (SQLiteException e) {
            Logger2.error("MyLibraryItemDbAdapter", "Deleting my library item " + item.rowId + " failed", e);
        }
    }
}
