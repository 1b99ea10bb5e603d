package collections;

import android.content.Context;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.thanthi.dtnext.dtnextapplication.R;

import e7.p_2;

import scroll.RecyclerViewUtils;

import ui.view.ViewUtils;

public final class ToolbarScrollListener extends RecyclerView.s_2 {

    public final Toolbar toolbar;

    public ToolbarScrollListener(Toolbar toolbar) {
        super();
        this.toolbar = toolbar;
    }

    // Blends the toolbar background colour as the list scrolls under it
    @Override
    public void b(RecyclerView recyclerView, int i, int i2) {
        p_2.e(recyclerView, "recyclerView");
        // The toolbar height is the distance the fraction is measured against. When s0() is true,
        // the fraction is forced to 0 and is not measured.
        float scrollFraction = recyclerView.s0() ? 0.0f : RecyclerViewUtils.scrollFraction(recyclerView, this.toolbar.getHeight());
        Context context = recyclerView.getContext();
        p_2.d(context, "recyclerView.context");
        // Both colours are resolved on every call from the recycler view's current context.
        int colorCompat = ViewUtils.getColorCompat(context, R.color.toolbar_bg);
        int colorCompat2 = ViewUtils.getColorCompat(context, R.color.toolbar_bg_scrolled);
        Integer evaluate = y7.b_2.a.evaluate(scrollFraction, Integer.valueOf(colorCompat), Integer.valueOf(colorCompat2));
        p_2.d(evaluate, "ArgbEvaluatorCompat.getI…, fromBgColor, toBgColor)");
        this.toolbar.setBackgroundColor(evaluate);
    }
}
