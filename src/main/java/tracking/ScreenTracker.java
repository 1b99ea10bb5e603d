package tracking;

import android.app.Activity;

import app.articleview.BaseController;
import app.di2.ServiceLocator;

/**
 * Reports an onboarding screen a controller shows to analytics, as the welcome screen, while the
 * controller is attached to an activity; a detached controller reports nothing.
 */
public final class ScreenTracker {

    private ScreenTracker() {
    }

    public static void track(BaseController controller) {
        Activity activity = controller.getActivity();
        if (activity != null) {
            ServiceLocator.getInstance().analyticsTracker.onWelcomeScreen(activity);
        }
    }
}
