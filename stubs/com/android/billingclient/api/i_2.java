package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the Play billing library's purchase-history listener (obfuscated name).
 */
public interface i_2 {

    void a(c_2 result, List<PurchaseHistoryRecord> records);
}
