/*
 * Removes and reads the rows of the pages table that belong to one library item, taking the
 * database from the service locator on each call; INDEX_SQL holds the index on my_library_item_id,
 * the column both methods filter on.
 */
package db.pages;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.data.newspaper.DbTable;
import app.di2.ServiceLocator;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

public class PageTable extends DbTable {
    public static final String[] INDEX_SQL = new String[]{
            "CREATE INDEX pages_idx_by_my_library_item_id ON pages(my_library_item_id);"
    };


    public static void deletePages(LibraryItem item) {
        SQLiteDatabase db = ServiceLocator.getInstance().feedProvider.getDatabase();
        // With no open database nothing is deleted and no error is raised.
        if (db == null)
            return;

        try {
            db.delete("pages", "my_library_item_id = " + item.id, null);
        } catch (SQLiteException ex) {
            // A failed delete is only printed, so the caller gets no sign that rows remain.
            ex.printStackTrace();
        }
    }

    public static Cursor queryPages(LibraryItem item) {

        SQLiteDatabase db = ServiceLocator.getInstance().feedProvider.getDatabase();

        String[] ALL = {"DISTINCT page_number", "*"};

        String selection = "my_library_item_id = ?";
        String[] selectionArgs = {String.valueOf(item.id)};

        String sortOrder = "page_number";

        return query(db, "pages", ALL, selection, selectionArgs, sortOrder);
    }
}
