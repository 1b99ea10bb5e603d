package app.core;

import analytics2.AnalyticsTracker;
import analytics2.FirebaseEventTracker;
import app.di2.ServiceLocator;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The startup step that needs a finished ServiceLocator. ServiceLocator.createWith runs it once,
 * right after the instance is assigned, because what it builds looks the locator up through
 * getInstance().
 */
public final class ServiceInitializer {

    private ServiceInitializer() {
    }

    /**
     * Builds the service reachability monitor, which reads the services from the database, starts
     * watching connectivity, account changes and removed services, and queues its first check;
     * then adds the Google Analytics and Firebase trackers to the app's analytics tracker.
     */
    public static void initialize(ServiceLocator locator) {
        locator.getServiceReachability();
        // They join the logging tracker of the composite that every screen reports to; with the
        // SDKs as stand-ins they send nothing.
        locator.analyticsTracker.addTracker(new AnalyticsTracker(locator.applicationContext, locator.getAppSettings(),
                locator.getMirovikController(), locator.getReviewProvider()));
        locator.analyticsTracker.addTracker(new FirebaseEventTracker(FirebaseAnalytics.getInstance(locator.applicationContext)));
    }
}
