package com.twitter.sdk.android.core;

/**
 * Stand-in for the Twitter Kit SDK's app credentials: consumer key and secret.
 */
public class TwitterAuthConfig {

    /** Consumer key. */
    public final String a;
    /** Consumer secret. */
    public final String b;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        this.a = consumerKey;
        this.b = consumerSecret;
    }
}
