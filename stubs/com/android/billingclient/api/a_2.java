package com.android.billingclient.api;

import android.app.Activity;

/**
 * Stand-in for the Play billing library's client (obfuscated name of BillingClient).
 */
public abstract class a_2 {

    /** Purchase history of one product type ("inapp" or "subs"). */
    public abstract void b(String skuType, i_2 listener);

    /** Product details of the ids in the params. */
    public abstract void c(k_2 params, l_2 listener);

    /** Opens the store's purchase screen for a product. */
    public abstract c_2 launchBillingFlow(Activity activity, SkuDetails details);
}
