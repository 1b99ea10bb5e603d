package com.android.billingclient.api;

/**
 * Stand-in for the Play billing library's listener for a purchase acknowledgement.
 */
public interface AcknowledgePurchaseResponseListener {

    void a(c_2 result);
}
