package app.votes.api;

import android.database.sqlite.SQLiteDatabase;

import com.evsanor.pressreader.android.core.Service;

import app.di2.ServiceLocator;

/**
 * Votes kept offline until the next sync.
 */
public final class VoteClient {

    private VoteClient() {
    }

    /** Drops the action stored offline under id for the service, so it is never sent. */
    public static void deleteVote(Service service, long id) {
        SQLiteDatabase db = ServiceLocator.getInstance().feedProvider.getDatabase();
        if (db == null) {
            return;
        }
        db.delete("offline_actions", "id = ? and service_id = ?",
                new String[]{String.valueOf(id), String.valueOf(service != null ? service.id : 0L)});
    }
}
