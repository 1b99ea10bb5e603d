/*
 * Writes account data into the services row whose ROWID matches, either the full set of service
 * fields or only the user_info JSON. Both methods get the database from the service locator's feed
 * provider. Any exception is printed and the method returns false.
 */
package app.db;

import android.content.ContentValues;

import app.data.newspaper.DbTable;
import app.di2.ServiceLocator;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;

public final class ServiceTable extends DbTable {

    /**
     * Update the user account information in the database
     * @param data account information
     * @return true if update succeeded
     */
    public static boolean updateService(Service data) {
        // data.id selects the row, and each listed column is overwritten with the service's
        // current value.
        ContentValues values = new ContentValues();
        values.put("name", data.getName());
        values.put("client_name", data.clientName);
        values.put("url", data.url);
        values.put("application_url", data.applicationUrl);
        values.put("user_name", data.userName);
        values.put("activation_number", data.activationNumber);
        // The boolean activation-type flag is stored as the integer 1 or 0.
        values.put("activation_type", data.hasActivationType() ? 1 : 0);
        values.put("activation_id", data.getActivationId());
        values.put("online_view_url", data.onlineViewUrl);
        values.put("logon_name", data.logonName);
        values.put("full_name", data.fullName);
        values.put("photo_url", data.photoUrl);
        values.put("account_number", data.accountNumber);

        boolean result = false;
        try {
            ServiceLocator locator = ServiceLocator.getInstance();
            // The result is true whenever update returns anything other than -1. A thrown
            // exception leaves it false.
            result = locator.feedProvider.getDatabase()
                    .update("services", values,
                            "ROWID = ?", new String[] { String.valueOf(data.id) }) != -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean updateUserInfo(final long rowId, final JsonObject userInfo) {
        ContentValues values = new ContentValues();
        // The whole JSON object is stored as its string form in a single column.
        values.put("user_info", userInfo.toString());

        boolean result = false;
        try {
            ServiceLocator locator = ServiceLocator.getInstance();
            result = locator.feedProvider.getDatabase()
                    .update("services", values,
                            "ROWID = ?", new String[] { String.valueOf(rowId) }) != -1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
