package com.android.billingclient.api;

/**
 * Stand-in for the Play billing library's request result (obfuscated name of BillingResult): a response code
 * and a debug message.
 */
public class c_2 {

    private final int responseCode;
    private final String debugMessage;

    public c_2(int responseCode, String debugMessage) {
        this.responseCode = responseCode;
        this.debugMessage = debugMessage;
    }

    @Override
    public String toString() {
        return "BillingResult(" + responseCode + ", " + debugMessage + ")";
    }
}
