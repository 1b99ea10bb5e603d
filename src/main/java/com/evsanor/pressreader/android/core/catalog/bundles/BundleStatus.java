package com.evsanor.pressreader.android.core.catalog.bundles;

/**
 * The state of a bundle the user holds (get-active-user-bundles): running, cancelled but still
 * paid up, or over.
 */
public enum BundleStatus {
    Active,
    Cancelled,
    Expired
}
