/*
 * Fades and shrinks a header as its AppBarLayout collapses. For each offset it derives a factor
 * that runs from 1 when expanded to 0 when collapsed. That factor sets the icon's alpha and scale,
 * the button's alpha, and the title container's slide and scale.
 */
package app.feed.callbacks;

import android.widget.Button;

import com.google.android.material.appbar.AppBarLayout;
import com.thanthi.dtnext.dtnextapplication.R;

import java.util.Objects;

public final class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {
    public final AppBarLayout appBar;
    /**
     * Distance the title container slides left at full collapse; HeaderLayoutListener measures it
     * as the gap between the leading view's right edge and the title's left edge.
     */
    public final int baseTranslation;
    public final Button button;
    public final HeaderLayoutListener listener;

    public AppBarOffsetListener(HeaderLayoutListener listener, AppBarLayout appBar, int i, Button button) {
        this.listener = listener;
        this.appBar = appBar;
        this.baseTranslation = i;
        this.button = button;
    }

    @Override // com.google.android.material.appbar.AppBarLayout.OnOffsetChangedListener
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        HeaderLayoutListener headerLayoutListener = this.listener;
        AppBarLayout appBarLayout2 = this.appBar;
        int i2 = this.baseTranslation;
        Button button = this.button;
        Objects.requireNonNull(headerLayoutListener);
        // The offset runs from 0 down to minus the scroll range, so a range of 200 and an offset
        // of -100 give a factor of 0.5.
        float abs = 1.0f - Math.abs((float) i / appBarLayout2.getTotalScrollRange());
        // Maps the factor onto 0.6 to 1.0, so a factor of 0.5 gives 0.8 and the title never drops
        // below 60% of its size.
        float scale = 0.39999998f * abs + 0.6f;
        Objects.requireNonNull(headerLayoutListener.view);
        appBarLayout.findViewById(R.id.iv_icon).setAlpha(abs);
        appBarLayout.findViewById(R.id.iv_icon).setScaleX(abs);
        appBarLayout.findViewById(R.id.iv_icon).setScaleY(abs);
        button.setAlpha(abs);
        // Equals -baseTranslation * (1 - factor): with a base of 40 and a factor of 0.5 it is -20,
        // and at full collapse it is -40.
        headerLayoutListener.view.titleContainer.setTranslationX(-(-i2 * abs + i2));
        headerLayoutListener.view.titleContainer.setScaleX(scale);
        headerLayoutListener.view.titleContainer.setScaleY(scale);
    }
}
