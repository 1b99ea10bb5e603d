package si;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.evsanor.pressreader.android.core.Service;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import app.data.newspaper.DbTable;
import app.di2.ServiceLocator;
import app.sync.records.ArticleCollectionRecord;
import app.sync.records.ArticleShareRecord;
import app.sync.records.ArticleViewRecord;
import app.sync.records.CollectionFetchRecord;
import app.sync.records.CollectionRecord;
import app.sync.records.CollectionUpdateRecord;
import app.sync.records.ReportRecord;
import app.sync.records.CommentRecord;
import app.sync.records.VoteRecord;
import app.sync.records.VoteRequest;

/**
 * The offline_actions table: social actions taken offline, one row per action, with the service,
 * the group (type), the item acted on and the parameters as JSON. Without a database nothing is
 * stored: inserts give -1 and reads find nothing.
 */
public final class VoteStore {

    public static final String TABLE = "offline_actions";

    private VoteStore() {
    }

    static SQLiteDatabase database() {
        return ServiceLocator.getInstance().feedProvider.getDatabase();
    }

    static ContentValues values(Service service, VoteRecord record) {
        ContentValues values = new ContentValues();
        values.put("service_id", service != null ? service.id : 0L);
        values.put("action_type", record.type);
        values.put("action_on_item", record.item);
        values.put("params", record.params.toString());
        return values;
    }

    /** Stores the record as a new action; returns its id, also set on the record. */
    public static long insert(Service service, VoteRecord record) {
        SQLiteDatabase db = database();
        if (db == null) {
            return -1L;
        }
        record.id = db.insert(TABLE, null, values(service, record));
        record.source = service;
        return record.id;
    }

    /** Stores a comment that answers the comment stored offline under parentId. */
    public static long insertWithCount(Service service, VoteRecord record, long parentId) {
        record.params.addProperty("parent_id", parentId);
        return insert(service, record);
    }

    /** Replaces the action stored under id by the record; returns the id. */
    public static long update(Service service, VoteRecord record, long id) {
        SQLiteDatabase db = database();
        if (db == null) {
            return -1L;
        }
        db.update(TABLE, values(service, record), "id = ?", new String[]{String.valueOf(id)});
        record.id = id;
        record.source = service;
        return id;
    }

    /** Updates the stored action of the same group on the same item, or stores a new one. */
    public static long save(Service service, VoteRecord record) {
        VoteRecord stored = find(record, service);
        return stored != null ? update(service, record, stored.id) : insert(service, record);
    }

    /** Removes the stored action with the given id once it was sent. */
    public static void delete(long id) {
        SQLiteDatabase db = database();
        if (db != null) {
            db.delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
        }
    }

    /** Stores the record as a new action to send. */
    public static long submit(Service service, VoteRecord record) {
        return insert(service, record);
    }

    /** The stored action of the record's group on the record's item, or null. */
    public static VoteRecord find(VoteRecord record, Service service) {
        Cursor cursor = DbTable.query("select * from " + TABLE + " where service_id=? and action_type=? and action_on_item=?",
                new String[]{String.valueOf(service != null ? service.id : 0L), String.valueOf(record.type), record.item});
        if (cursor == null) {
            return null;
        }
        try {
            return cursor.moveToFirst() ? fromCursor(record.type, cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /** Every stored action of the group for the service, oldest first. */
    public static List<VoteRecord> getVotes(Service service, int type) {
        List<VoteRecord> records = new ArrayList<>();
        Cursor cursor = DbTable.query("select * from " + TABLE + " where service_id=? and action_type=? order by id",
                new String[]{String.valueOf(service != null ? service.id : 0L), String.valueOf(type)});
        if (cursor == null) {
            return records;
        }
        try {
            while (cursor.moveToNext()) {
                VoteRecord record = fromCursor(type, cursor);
                record.source = service;
                records.add(record);
            }
        } finally {
            cursor.close();
        }
        return records;
    }

    /**
     * The record of the cursor's current row, read as the given group: votes, comments and article
     * memberships and every other group get their own record types.
     */
    public static VoteRecord fromCursor(int type, Cursor cursor) {
        String item = cursor.getString(cursor.getColumnIndex("action_on_item"));
        int paramsColumn = cursor.getColumnIndex("params");
        String text = paramsColumn >= 0 ? cursor.getString(paramsColumn) : null;
        JsonObject params = text != null ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
        VoteRecord record;
        switch (type) {
            case 0:
                record = new ArticleShareRecord(item, params);
                break;
            case 1:
                record = new VoteRequest(item, params);
                break;
            case 2:
                record = new ReportRecord(item, params);
                break;
            case 3:
                record = new ArticleViewRecord(item, params);
                break;
            case 4:
                record = new CommentRecord(item, params);
                break;
            case 5:
                record = new ArticleCollectionRecord(item, params);
                break;
            case 6:
                record = new CollectionFetchRecord(item, params);
                break;
            case 7:
                record = new CollectionUpdateRecord(item, params);
                break;
            case 8:
                record = new CollectionRecord(item, params);
                break;
            default:
                record = new VoteRecord(type, item, params);
                break;
        }
        record.id = cursor.getLong(cursor.getColumnIndex("id"));
        return record;
    }
}
