/*
 * Click handler for the gift banner card. It finds the activity behind the card's parent, asks it
 * for fine location permission, then logs a Proceed event for the hot-spot services banner in the
 * publications section.
 */
package app.publications.hub;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.jetbrains.annotations.NotNull;

import app.navigation2.ActivityRegistry;

import kotlin.jvm.internal.Intrinsics;

import analytics.AnalyticsTracker;

import permissions.PermissionHelper;

public final class LocationPermissionClickListener implements View.OnClickListener {

    public final HubItemAdapter adapter;
    public final ViewGroup group;

    public LocationPermissionClickListener(HubItemAdapter adapter, ViewGroup group) {
        this.adapter = adapter;
        this.group = group;
    }

    @Override
    public final void onClick(@NotNull View v) {
        Intrinsics.checkNotNullParameter(v, "v");
        Activity activity = ActivityRegistry.findActivity(this.group.getContext());
        // A context with no activity behind it throws here, so neither the permission request nor
        // the analytics event happens.
        Intrinsics.checkNotNull(activity);
        PermissionHelper.request(activity, "android.permission.ACCESS_FINE_LOCATION");
        // Logged as soon as the request is made, whatever the user later answers.
        this.adapter.analytics.onBannerEvent(AnalyticsTracker.BannerType.HotSpotServices, AnalyticsTracker.BannerAction.Proceed, AnalyticsTracker.BannerSection.Publications);
    }

}
