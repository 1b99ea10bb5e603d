/*
 * Blends the toolbar background between two colour resources as the list scrolls. The blend
 * fraction is the scroll distance measured against the toolbar height.
 */
package app.channels;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.animation.ArgbEvaluatorCompat;
import com.thanthi.dtnext.dtnextapplication.R;

import kotlin.jvm.internal.Intrinsics;

import recycler.RecyclerViewUtils;
import ui.view.ViewUtils;

public final class ToolbarScrollListener extends RecyclerView.OnScrollListener {

    public final Toolbar toolbar;

    public ToolbarScrollListener(final Toolbar toolbar) {
        super();

        this.toolbar = toolbar;
    }

    @Override
    public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
        Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");

        // At the top of the list the fraction is forced to 0, which gives the unscrolled colour.
        // Otherwise the scroll is measured against the toolbar height.
        float fraction = !recyclerView.canScrollVertically(-1) ? 0f :
                RecyclerViewUtils.getScrollFraction(recyclerView, toolbar.getHeight());

        final Context context = recyclerView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "recyclerView.context");

        // Both colours are looked up again on every scroll callback rather than cached.
        final int fromBgColor = ViewUtils.getColorCompat(context, R.color.toolbar_bg);
        final int toBgColor = ViewUtils.getColorCompat(context, R.color.toolbar_bg_scrolled);

        // A fraction of 0 yields fromBgColor and 1 yields toBgColor, with values between giving a
        // blend of the two.
        Integer color = ArgbEvaluatorCompat.getInstance().evaluate(fraction, fromBgColor, toBgColor);
        Intrinsics.checkNotNullExpressionValue(color, "ArgbEvaluatorCompat.getI…, fromBgColor, toBgColor)");
        int colorValue = color;
        toolbar.setBackgroundColor(colorValue);
    }
}
