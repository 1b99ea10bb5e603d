package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for the Play billing library's product-details query (obfuscated name of SkuDetailsParams): the
 * product type and ids.
 */
public class k_2 {

    public String a;
    public List<String> b;
}
