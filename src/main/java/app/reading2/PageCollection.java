/*
 * Gathers the pages of one library item and stores their numbers. Each add stamps the page with
 * the item and keeps add order; save then deletes the item's rows in the pages table, inserts one
 * row per page number when a database is available, and passes the same numbers to the item.
 */
package app.reading2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import java.util.ArrayList;
import java.util.List;

import app.di2.ServiceLocator;
import db.pages.PageTable;

/**
 * The pages of one library item as read from its activation response. save() replaces the item's
 * page rows and its page list.
 */
public class PageCollection {
    public final LibraryItem item;
    public final List<Page> pages = new ArrayList<>();

    public PageCollection(LibraryItem item) {
        this.item = item;
    }

    public void add(Page page) {
        // Every collected page points at this collection's item, whatever it pointed at before.
        page.issue = item;
        pages.add(page);
    }

    public void save() {
        // Numbers keep add order, and duplicates each get their own row.
        int[] numbers = new int[pages.size()];
        for (int i = 0; i < numbers.length; i++) {
            numbers[i] = pages.get(i).index;
        }
        SQLiteDatabase db = ServiceLocator.getInstance().feedProvider.getDatabase();
        // Without a database no rows change, but the item still gets the numbers below.
        if (db != null) {
            PageTable.deletePages(item);
            try {
                for (int number : numbers) {
                    ContentValues values = new ContentValues();
                    values.put("my_library_item_id", item.id);
                    values.put("page_number", number);
                    db.insert("pages", null, values);
                }
            } catch (SQLiteException e) {
                e.printStackTrace();
            }
        }
        item.updatePages(numbers);
    }
}
