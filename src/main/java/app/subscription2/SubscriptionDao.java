/*
 * Stores subscriptions in the "subscriptions" SQLite table obtained from the database helper.
 * Callers replace a service's rows in two steps: delete by service_name, then save the freshly
 * fetched list. These two calls are separate and do not share one transaction.
 */
package app.subscription2;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import app.data.newspaper.DbTable;
import app.subscription.Subscription;
import com.evsanor.pressreader.android.core.DatabaseHelper;
import com.evsanor.pressreader.android.core.Service;

import java.util.List;

public class SubscriptionDao extends DbTable {

    private static final String TABLE_NAME = "subscriptions";

    public final DatabaseHelper dbProvider;

    public SubscriptionDao(DatabaseHelper dbProvider) {
        this.dbProvider = dbProvider;
    }

    public void deleteSubscriptionsForService(Service service) {
        // Matches on the service name through a bound argument, so every row for that service is
        // removed whatever its id.
        dbProvider.getWritableDatabase().delete(TABLE_NAME, "service_name=?", new String[]{service.getName()});
    }

    public void saveSubscriptions(List<Subscription> subscriptions) {
        SQLiteDatabase writableDatabase = dbProvider.getWritableDatabase();
        try {
            writableDatabase.beginTransaction();

            // One ContentValues is reused and cleared for each row, so values from the previous
            // subscription never carry into the next insert.
            ContentValues contentValues = new ContentValues();
            for (Subscription item : subscriptions) {
                contentValues.clear();
                contentValues.put("id", item.id);
                contentValues.put("service_name", item.serviceName);
                contentValues.put("cid", item.cid);
                contentValues.put("title", item.title);
                contentValues.put("country", item.country);
                contentValues.put("language", item.language);

                writableDatabase.insert(TABLE_NAME, null, contentValues);
            }
            // Reached only when the loop finishes. If anything throws, the exception is printed,
            // not rethrown, and endTransaction without this mark rolls back every insert of the
            // call. A failing insert returns -1 instead of throwing, so it does not trigger that
            // rollback.
            writableDatabase.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            writableDatabase.endTransaction();
        }
    }
}
