/*
 * Background task that saves the reader's current page for one library item and records when an
 * issue is first read past page one. The page goes into the my_library_items row whose ROWID is
 * the item's rowId. The stats row goes into my_library_stats with the issue id, an open time to
 * the minute, and reported set to 0. Database failures are logged or printed and never leave run,
 * so a failed write leaves the tables as they were.
 */
package app.library.sync;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.core.BackgroundExecutor;
import app.db.DateFormats;
import app.db.IssueDb;
import app.di2.ServiceLocator;
import logging.Logger2;
import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SaveProgressTask extends BackgroundExecutor.NamedTask {
    public final LibraryItem item;
    public final int page;

    public SaveProgressTask(LibraryItem libraryItem, String name, int page) {
        super(name);
        this.item = libraryItem;
        this.page = page;
    }

    @Override
    public void run() {
        long id = this.item.rowId;
        int pageNumber = this.page;
        ThreadLocal<SimpleDateFormat> dateFormat = DateFormats.FORMATTER;

        ContentValues values = new ContentValues();
        values.put("current_page_number", pageNumber);
        SQLiteDatabase feedDb = ServiceLocator.getInstance().feedProvider.getDatabase();
        // With no database available, the update is skipped without any log.
        if (feedDb != null) {
            try {
                feedDb.update("my_library_items", values, ("ROWID = " + id), null);
            } catch (SQLiteException sqliteException) {
                Logger2.error("MyLibraryItemDbAdapter", "Updating my library item with id = " + id + " in DB failed", sqliteException);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
        // Statistics are recorded once per issue, after the reader moves past the first page
        if (this.page > 1 && this.item.stats == null) {
            String issueId = this.item.issueId;
            Date now = new Date();
            // item.stats is only the value cached on the item, so the table is queried again; an
            // existing row stops a second insert for the same issue.
            if (IssueDb.getStats(issueId) == null) {
                ContentValues values2 = new ContentValues();
                values2.put("issue_id", issueId);
                // Formatted as year-month-day and a 24-hour hour:minute in the US locale, so
                // seconds are dropped.
                values2.put("open_time", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(now));
                values2.put("reported", Integer.valueOf(0));
                SQLiteDatabase feedDb2 = ServiceLocator.getInstance().feedProvider.getDatabase();
                if (feedDb2 != null) {
                    try {
                        // SQLiteDatabase.insert returns -1 on most failures instead of throwing,
                        // so such a failure passes without a log.
                        feedDb2.insert("my_library_stats", null, values2);
                    } catch (SQLiteException e) {
                        StringBuilder sb = new StringBuilder();
                        sb.append("Inserting statistics for issue ");
                        sb.append(issueId);
                        sb.append(" into DB failed");
                        Logger2.error("MyLibraryStatsDbAdapter", sb.toString(), e);
                    } catch (Exception exception2) {
                        exception2.printStackTrace();
                    }
                }
            }
        }
    }
}
