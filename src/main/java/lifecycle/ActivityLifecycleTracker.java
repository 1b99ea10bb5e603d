package lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.evsanor.pressreader.android.core.mirovik.ui.HotSpotFloatingButton;

import app.di2.ServiceLocator;

/**
 * Registered by a HotSpotFloatingButton while it is attached: whenever an activity comes to the
 * front the button shows the hotspot zone as it is now, since the zone may have changed meanwhile.
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    public final HotSpotFloatingButton button;

    public ActivityLifecycleTracker(HotSpotFloatingButton button) {
        this.button = button;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        button.applyHotSpotState(ServiceLocator.getInstance().getStorageProvider().mirovikInfo);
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
    }
}
