package app.data.newspaper;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * The newspaper_categories table: which publications a catalogue section lists, and in what
 * order. CatalogDbWriter fills it while it rewrites the catalogue, one row per cid of a section.
 */
public class NewspaperCategoryTable extends DbTable {

    public static final String TABLE = "newspaper_categories";

    static final String CREATE_SQL = "CREATE TABLE IF NOT EXISTS newspaper_categories "
            + "(service_id INTEGER, category_id TEXT, cid TEXT, order_num INTEGER)";

    /**
     * Links cid to the category of the service at position index. The table is created first
     * when the database doesn't have it yet, so this also works inside the writer's transaction.
     * A failed insert is printed, not thrown, like the writer's own inserts, so one bad row doesn't
     * abort the transaction.
     */
    public void insertCategory(SQLiteDatabase db, long serviceId, String categoryId, int index, String cid) {
        db.execSQL(CREATE_SQL);
        ContentValues values = new ContentValues();
        values.put("service_id", Long.valueOf(serviceId));
        values.put("category_id", categoryId);
        values.put("cid", cid);
        values.put("order_num", Integer.valueOf(index));
        try {
            db.insert(TABLE, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The catalogue's details of the publication with this cid, read on a background thread; errors
     * with NoSuchElementException when the catalogue doesn't have it.
     */
    public io.reactivex.rxjava3.core.Single<com.evsanor.pressreader.android.core.catalog.Publication> loadIssueDetails(String cid) {
        return app.di2.ServiceLocator.getInstance().getCatalog().getById(cid);
    }
}
