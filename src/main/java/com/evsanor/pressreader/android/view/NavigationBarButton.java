package com.evsanor.pressreader.android.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import app.navigation.TabTitleProvider;
import app.navigation2.NavigationController;
import app.ui.listeners2.DispatchingClickListener;

/**
 * One button of the bottom navigation bar: a labelled icon standing for a navigation destination.
 * A click on an enabled button with a listener is tracked (except for MORE), runs the listener and
 * posts the destination on the event bus (see DispatchingClickListener).
 */
public class NavigationBarButton extends TextView {

    /** Gives the fixed English name under which a destination is tracked. */
    public static class Mapper {
        private final TabTitleProvider titles = new TabTitleProvider();

        public String map(NavigationController.NavigationButton button) {
            return titles.getTitle(button);
        }
    }

    public final NavigationController.NavigationButton navigationButton;
    public final View.OnClickListener clickListener;
    public final Mapper mapper = new Mapper();

    public NavigationBarButton(Context context, NavigationController.NavigationButton navigationButton,
                               int titleRes, int iconRes, View.OnClickListener clickListener) {
        super(context);
        this.navigationButton = navigationButton;
        this.clickListener = clickListener;
        setGravity(Gravity.CENTER);
        // The icon and at most two lines of the title fit the bar's height (a fifth of a 360 dp
        // wide phone for each of five tabs): "Saved articles" wraps and stays whole.
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setIncludeFontPadding(false);
        setMaxLines(2);
        setEllipsize(TextUtils.TruncateAt.END);
        setText(titleRes);
        setCompoundDrawablesWithIntrinsicBounds(0, iconRes, 0, 0);
        setOnClickListener(new DispatchingClickListener(this));
    }
}
