package ui;

import android.database.Cursor;

import com.evsanor.pressreader.android.core.Service;

import app.data.newspaper.DbTable;
import app.sync.records.VoteRecord;

/**
 * Queries on offline_actions.
 */
public final class VoteQueries {

    private VoteQueries() {
    }

    /** The stored action of the record's group on its item, its id as action_id; null without a database. */
    public static Cursor query(Service service, VoteRecord record) {
        return DbTable.query("select id as action_id from offline_actions where service_id=? and action_type=? and action_on_item=?",
                new String[]{String.valueOf(service != null ? service.id : 0L), String.valueOf(record.type), record.item});
    }
}
