package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the Play billing library's purchase-history record: the store's JSON for it. None is made
 * except by tests.
 */
public class PurchaseHistoryRecord {

    private final JSONObject json;

    public PurchaseHistoryRecord(String json) throws JSONException {
        this.json = new JSONObject(json);
    }

    /** The store's JSON of the record. */
    public String getOriginalJson() {
        return json.toString();
    }

    @Override
    public String toString() {
        return "PurchaseHistoryRecord. Json: " + json;
    }
}
