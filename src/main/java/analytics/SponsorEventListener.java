/*
 * Two sponsor tap callbacks, which AnalyticsTracker logs with the title, listPos and hotspot
 * details.
 */
package analytics;

import android.app.Activity;

public interface SponsorEventListener {
    void onSponsorWelcomeTap(final Activity activity, final int listPos, final String title);

    void onSponsorCarouselTap(final Activity activity, final int listPos, final String title);
}
