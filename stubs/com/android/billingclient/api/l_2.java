package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the Play billing library's product-details listener (obfuscated name).
 */
public interface l_2 {

    void a(c_2 result, List<SkuDetails> details);
}
