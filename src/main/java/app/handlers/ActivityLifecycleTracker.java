package app.handlers;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Registered by each IdleTimeoutActivity when it is created. Records the class of the activity
 * last brought to the front in IdleTimeoutActivity.lastClass, and removes itself from the
 * application when its own activity is destroyed, so callbacks do not pile up.
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final IdleTimeoutActivity owner;

    public ActivityLifecycleTracker(IdleTimeoutActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        IdleTimeoutActivity.lastClass = activity.getClass();
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == owner) {
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
        }
    }
}
