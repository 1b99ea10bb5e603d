package com.android.billingclient.api;

/**
 * Stand-in for the Play billing library's fixed results (obfuscated name).
 */
public final class j_2 {

    public static final c_2 OK = new c_2(0, "");
    /** Feature not supported. */
    public static final c_2 b = new c_2(-2, "Feature not supported.");
    /** Developer error: a bad argument, such as an empty purchase token. */
    public static final c_2 j = new c_2(5, "Invalid purchase token.");
    /** Service disconnected: billing is unavailable. */
    public static final c_2 m = new c_2(-1, "Service disconnected.");
    /** Service timeout. */
    public static final c_2 n = new c_2(-3, "Timeout communicating with service.");

    private j_2() {
    }
}
