package com.twitter.sdk.android.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Twitter Kit's IntentUtils (the Twitter SDK is not served by Maven Central): starts
 * an activity for an intent that may have no handler.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    /** Starts the intent; false when no activity can handle it. */
    public static boolean safeStartActivity(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
