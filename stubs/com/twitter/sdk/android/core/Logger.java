package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit's logger (the Twitter SDK is not served by Maven Central), with the
 * level check the tweet views make before logging.
 */
public class Logger {
    /** The lowest android.util.Log level that is logged; 4 is INFO, as the kit sets by default. */
    public int logLevel = 4;

    public boolean isLoggable(int level) {
        return level >= logLevel;
    }
}
