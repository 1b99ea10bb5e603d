package app.navigation;

import app.di2.ServiceLocator;

/**
 * Reports the main-menu destination the user picked on the navigation bar to the analytics
 * trackers, under its fixed English name.
 */
public class NavigationTracker {

    public void track(String selection) {
        ServiceLocator.getInstance().analyticsTracker.onMainMenuItem(selection);
    }
}
