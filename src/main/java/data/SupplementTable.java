package data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * The supplements table: which publications come as supplements of which, per service. The table
 * is created when the database doesn't have it yet.
 */
public final class SupplementTable {

    public static final String TABLE = "supplements";

    static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS supplements "
            + "(service_id INTEGER, cid TEXT, supplement_cid TEXT)";

    private SupplementTable() {
    }

    public static void insertSupplement(SQLiteDatabase db, long serviceId, String cid, String supplementCid) {
        db.execSQL(CREATE_SQL);
        ContentValues values = new ContentValues();
        values.put("service_id", Long.valueOf(serviceId));
        values.put("cid", cid);
        values.put("supplement_cid", supplementCid);
        try {
            db.insert(TABLE, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** Drops the service's supplement links. */
    public static void clear(SQLiteDatabase db, long serviceId) {
        db.execSQL(CREATE_SQL);
        db.delete(TABLE, "service_id = ?", new String[]{String.valueOf(serviceId)});
    }
}
