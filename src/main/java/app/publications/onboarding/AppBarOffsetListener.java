/*
 * Shrinks and slides the toolbar title as the app bar collapses. Each offset change becomes a
 * collapse fraction. The fraction blends the home controller's large and small title font sizes
 * and, when the controller has no feed, shifts the title sideways by up to the given factor.
 */
package app.publications.onboarding;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.appbar.AppBarLayout;
import com.thanthi.dtnext.dtnextapplication.R;

import kotlin.jvm.internal.Intrinsics;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final HomeController controller;

    public final float translationFactor;

    public AppBarOffsetListener(HomeController home, float factor) {
        this.controller = home;
        this.translationFactor = factor;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        float percent = 0.0F;
        int scrollRange = appBarLayout.getTotalScrollRange();
        if (scrollRange != 0) {
            // Runs from 0 when expanded to 1 when fully collapsed: an offset of -60 in a 120 px
            // range gives 0.5. A zero range leaves the fraction at 0 rather than dividing by zero.
            percent = Math.abs((float) verticalOffset / (float) scrollRange);
        }

        TextView title = appBarLayout.findViewById(R.id.toolbar_title);

        Intrinsics.checkNotNullExpressionValue(title, "title");
        if (title.getVisibility() == View.VISIBLE) {
            HomeController homeController = this.controller;
            float smallSize = homeController.titleSmallFont;
            // Linear blend of the two sizes: at 0.5, with large 40 px and small 20 px, the size is
            // (40 - 20) * 0.5 + 20 = 30 px.
            float size = (homeController.titleLargeFont - smallSize) * (1 - percent) + smallSize;
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        }

        if (this.controller.noFeed) {
            // The shift grows with collapse and reaches the full factor when the bar is fully
            // collapsed.
            title.setTranslationX(percent * this.translationFactor);
        }
    }

}
