package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.data.newspaper.DbTable;
import app.di2.ServiceLocator;
import logging.Logger2;

/**
 * The issues' reading statistics in my_library_stats: when an issue was first opened (local time
 * to the minute, "yyyy-MM-dd HH:mm") and whether that was reported.
 */
public final class IssueDb {

    private IssueDb() {
    }

    /** The open time stored for the issue, or null when it has none. */
    public static String getStats(String issueId) {
        if (issueId == null) {
            return null;
        }
        Cursor cursor = DbTable.query("select open_time from my_library_stats where issue_id=?", new String[]{issueId});
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** The open time stored for the issue while it is not reported to the service, or null. */
    public static String getUnreportedStats(String issueId) {
        if (issueId == null) {
            return null;
        }
        Cursor cursor = DbTable.query("select open_time from my_library_stats where issue_id=? and reported=0", new String[]{issueId});
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    /** The open time stored for the issue as a date, or null when it has none or it can't be read. */
    public static Date getStatsDate(String issueId) {
        String openTime = getStats(issueId);
        if (openTime == null) {
            return null;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).parse(openTime);
        } catch (ParseException e) {
            return null;
        }
    }

    /** Drops the issue's statistics. */
    public static void delete(String issueId) {
        SQLiteDatabase db = ServiceLocator.getInstance().feedProvider.getDatabase();
        if (db == null || issueId == null) {
            return;
        }
        try {
            db.delete("my_library_stats", "issue_id = ?", new String[]{issueId});
        } catch (SQLiteException e) {
            Logger2.error("MyLibraryStatsDbAdapter", "Deleting statistics for issue " + issueId + " failed", e);
        }
    }
}
