package app.screen;

import android.app.Activity;

import app.di2.ServiceLocator;

/**
 * What a screen does with its hosting activity when it attaches: analytics get the activity that
 * now hosts the screen.
 */
public final class ActivityHelper {

    private ActivityHelper() {
    }

    /** The screen name and its parameters are optional; the hub passes neither. */
    public static void onAttach(Activity activity, String screenName, Object params) {
        ServiceLocator.getInstance().analyticsTracker.setActivity(activity);
    }
}
