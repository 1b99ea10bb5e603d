// Stand-in for an obfuscated Google measurement SDK internal (not served by Maven Central); sends no analytics: its local store of queued bundles. No database stands behind it.
package measurement;

import android.database.sqlite.SQLiteDatabase;

import java.util.List;

public class MeasurementDatabase {
    /** The runtime this store belongs to. */
    public Object owner;

    public void checkOnWorkerThread() {
    }

    public void checkInitialized() {
    }

    public SQLiteDatabase getWritableDb() {
        return null;
    }

    public void beginTransaction() {
    }

    public void setTransactionSuccessful() {
    }

    public void endTransaction() {
    }

    public void markRetried(List rowIds) {
    }
}
