package publications.home;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.thanthi.dtnext.dtnextapplication.R;

import app.di2.ServiceLocator;
import logging.Logger2;

/**
 * Small screen helpers shared by the home, reading and banner screens: bar heights, view bounds
 * on screen, and drawable paddings.
 */
public final class AnalyticsLogger {

    private AnalyticsLogger() {
    }

    public static int getToolbarHeight() {
        return ServiceLocator.getInstance().applicationContext.getResources().getDimensionPixelSize(R.dimen.toolbar_height);
    }

    public static int getBottomBarHeight() {
        return ServiceLocator.getInstance().applicationContext.getResources().getDimensionPixelSize(R.dimen.bottom_bar_height);
    }

    /**
     * The view's bounds in the activity's window, e.g. a 100×40 view at 20,300 gives
     * (20, 300, 120, 340). A view not attached gives an empty rect at 0,0.
     */
    public static Rect getViewBounds(View view, Activity activity) {
        Rect rect = new Rect();
        if (view == null) {
            return rect;
        }
        int[] location = new int[2];
        view.getLocationInWindow(location);
        rect.set(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
        return rect;
    }

    public static Rect getViewRect(View view, Activity activity) {
        return getViewBounds(view, activity);
    }

    /** The drawable's padding: the space its shadow takes on each side. */
    public static Rect toBounds(Drawable drawable) {
        Rect padding = new Rect();
        if (drawable != null) {
            drawable.getPadding(padding);
        }
        return padding;
    }

    public static void log(Object value) {
        Logger2.d("AnalyticsLogger", String.valueOf(value));
    }
}
