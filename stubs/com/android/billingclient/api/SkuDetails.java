package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the billing library's product details: the store's JSON for one SKU, read through
 * the library's getters. The stand-in store has no products, so only tests make these.
 */
public class SkuDetails {

    /** The store's JSON. */
    public final JSONObject b;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.b = new JSONObject(jsonSkuDetails);
    }

    /** The product id (obfuscated name of getSku). */
    public String a() {
        return getSku();
    }

    public String getSku() {
        return b.optString("productId");
    }

    public String getTitle() {
        return b.optString("title");
    }

    /** The formatted price, with its currency sign. */
    public String getPrice() {
        return b.optString("price");
    }

    public long getPriceAmountMicros() {
        return b.optLong("price_amount_micros");
    }

    public String getPriceCurrencyCode() {
        return b.optString("price_currency_code");
    }
}
