/*
 * Waits for the header to be laid out, then sets up the collapse animation. It fixes the title
 * container's pivot and measures how far the title must slide. It then registers an
 * AppBarOffsetListener with that distance and unregisters itself.
 */
package app.feed.callbacks;

import android.app.Activity;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.evsanor.pressreader.android.reading.nativeflow.flows.DataProviderView;

import publications.home.AnalyticsLogger;

public class HeaderLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final AppBarLayout appBar;
    public final Button button;
    public final DataProviderView view;

    public HeaderLayoutListener(DataProviderView view, AppBarLayout appBarLayout, Button button) {
        this.view = view;
        this.appBar = appBarLayout;
        this.button = button;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        // Pivot sits at the left edge, vertically centred, so the scaling in AppBarOffsetListener
        // shrinks the title toward its left end.
        this.view.titleContainer.setPivotX(0.0f);
        LinearLayout titleContainer = this.view.titleContainer;
        titleContainer.setPivotY(titleContainer.getHeight() / 2.0f);
        DataProviderView dataProviderView = this.view;
        AppBarLayout appBarLayout = this.appBar;
        Button button = this.button;
        // Slide distance is the title's left bound minus the leading view's right bound, for
        // example 120 - 80 = 40; it needs measured views, hence the layout callback.
        appBarLayout.addOnOffsetChangedListener(new AppBarOffsetListener(this, appBarLayout, AnalyticsLogger.getViewBounds(dataProviderView.titleContainer, (Activity) dataProviderView.getContext()).left - AnalyticsLogger.getViewBounds(dataProviderView.leadingView, (Activity) dataProviderView.getContext()).right, button));
        // Removing itself keeps this to one run; otherwise every layout pass would add another
        // offset listener.
        this.view.titleContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
