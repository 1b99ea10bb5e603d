package app.data.newspaper;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import app.di2.ServiceLocator;

/**
 * Base of the classes that read and write one table of the app's database.
 */
public class DbTable {

    /**
     * Queries the table, or returns null when there is no database or the query fails; the failure
     * is printed, not rethrown. Callers close the cursor.
     */
    public static Cursor query(SQLiteDatabase db, String table, String[] columns, String selection, String[] selectionArgs, String orderBy) {
        if (db == null) {
            return null;
        }
        try {
            return db.query(table, columns, selection, selectionArgs, null, null, orderBy);
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Runs a query with bound arguments on the app's database; null when the database can't be
     * opened or the query fails.
     */
    public static Cursor query(String sql, String[] selectionArgs) {
        SQLiteDatabase db = ServiceLocator.getInstance().feedProvider.getDatabase();
        if (db == null) {
            return null;
        }
        try {
            return db.rawQuery(sql, selectionArgs);
        } catch (SQLiteException e) {
            e.printStackTrace();
            return null;
        }
    }
}
