package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's Twitter entry class (the Twitter SDK is not served by Maven
 * Central): only the shared logger the tweet views read.
 */
public final class Twitter {
    private static final Logger LOGGER = new Logger();

    private Twitter() {
    }

    public static Logger getLogger() {
        return LOGGER;
    }
}
