/*
 * Recolours a toolbar according to the scroll position of the RecyclerView it listens to, by
 * mixing two resource colours.
 */
package collections;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.thanthi.dtnext.dtnextapplication.R;

import kotlin.jvm.internal.Intrinsics;

import utils.RecyclerViewUtils;

import ui.view.ViewUtils;

public final class ToolbarScrollListener extends RecyclerView.OnScrollListener {

    public final Toolbar toolbar;

    public ToolbarScrollListener(Toolbar toolbar) {
        super();
        this.toolbar = toolbar;
    }

    // Blends the toolbar background colour as the list scrolls under it
    @Override
    public void onScrolled(RecyclerView recyclerView, int i, int i2) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
        // While adapter updates are pending, the layout may not match the data, so the fraction is
        // forced to 0 and the unscrolled colour is used. Otherwise the fraction is measured
        // against the toolbar's height. The dx and dy arguments are ignored, so the colour depends
        // only on the current position.
        float scrollFraction = recyclerView.hasPendingAdapterUpdates() ? 0.0f : RecyclerViewUtils.scrollFraction(recyclerView, this.toolbar.getHeight());
        Context context = recyclerView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "recyclerView.context");
        int colorCompat = ViewUtils.getColorCompat(context, R.color.toolbar_bg);
        int colorCompat2 = ViewUtils.getColorCompat(context, R.color.toolbar_bg_scrolled);
        // ArgbEvaluatorCompat interpolates each channel: fraction 0 gives toolbar_bg, 1 gives
        // toolbar_bg_scrolled, and 0.5 gives the value halfway between them in each of alpha, red,
        // green and blue.
        Integer evaluate = com.google.android.material.animation.ArgbEvaluatorCompat.getInstance().evaluate(scrollFraction, Integer.valueOf(colorCompat), Integer.valueOf(colorCompat2));
        Intrinsics.checkNotNullExpressionValue(evaluate, "ArgbEvaluatorCompat.getI…, fromBgColor, toBgColor)");
        this.toolbar.setBackgroundColor(evaluate);
    }
}
