/*
 * Reacts to an event by starting a hub refresh and reporting that the personalization-completed
 * banner was presented to the Publications section. When no refresh is pending yet, it first reads
 * a user preference flag and stops unless that flag is set.
 */
package app.hub;

import analytics.AnalyticsListener;
import app.di2.ServiceLocator;
import io.reactivex.rxjava3.functions.Consumer;

public final class OnboardingBannerConsumer<T> implements Consumer {
    public final PublicationsHubViewModel owner;

    public OnboardingBannerConsumer(PublicationsHubViewModel owner) {
        this.owner = owner;
    }

    @Override
    public void accept(Object onboardingEvent) {
        PublicationsHubViewModel owner = this.owner;
        if (!owner.pendingRefresh) {
            String screen = "DESTINATION_SCREEN_LOCAL_STORE";
            ServiceLocator locator = ServiceLocator.getInstance();
            // The key is the flag name with the screen name appended, and an unset key reads as
            // false.
            String key = "need_show_onboarding_finished_banner" + screen;
            boolean showBanner = locator.getUserSettings().preferences.getBoolean(key, false);
            if (!showBanner) {
                return;
            }
        }

        // Once pendingRefresh is true, later events skip the preference check and always refresh
        // and report again.
        owner.pendingRefresh = true;
        owner.refreshing.postValue(true);
        owner.analyticsTracker.onBannerEvent(
                AnalyticsListener.BannerType.PersonalizationCompleted,
                AnalyticsListener.BannerAction.Presented,
                AnalyticsListener.BannerSection.Publications);
    }
}
