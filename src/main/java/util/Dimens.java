package util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import androidx.lifecycle.AndroidViewModel;

/**
 * Screen metrics and unit conversions. ServiceLocator calls init at start; before that the
 * conversions use a density of 1 and the size class is unknown (0).
 */
public final class Dimens {
    /** Display density: pixels per dp. */
    public static float density = 1f;
    /** The density the image loader divides pixel widths by. */
    public static float SCALE = 1f;
    /** Screen layout size: 1 small, 2 normal, 3 large, 4 xlarge; 0 before init. */
    public static int sizeClass;
    public static int screenLayoutSize;
    /** The configuration's smallest screen width in dp; 0 before init. */
    public static int smallestWidthDp;

    private static float scaledDensity = 1f;
    private static Context appContext;

    private Dimens() {
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        DisplayMetrics metrics = appContext.getResources().getDisplayMetrics();
        density = metrics.density;
        SCALE = metrics.density;
        scaledDensity = metrics.scaledDensity;
        sizeClass = appContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        screenLayoutSize = sizeClass;
        smallestWidthDp = appContext.getResources().getConfiguration().smallestScreenWidthDp;
    }

    /** dp to whole pixels, rounded. */
    public static int dp(int dp) {
        return Math.round(dp * density);
    }

    public static int dpToPx(int dp) {
        return dp(dp);
    }

    public static int toPx(int dp) {
        return dp(dp);
    }

    public static float toPxFloat(float dp) {
        return dp * density;
    }

    /** sp to whole pixels, rounded, following the user's font scale. */
    public static int sp(int sp) {
        return Math.round(sp * scaledDensity);
    }

    /** Large or xlarge screens. */
    public static boolean isTablet() {
        return sizeClass >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isPhone() {
        return !isTablet();
    }

    public static boolean isLargeScreen() {
        return sizeClass >= Configuration.SCREENLAYOUT_SIZE_XLARGE;
    }

    public static boolean isSmallScreen() {
        return sizeClass == Configuration.SCREENLAYOUT_SIZE_SMALL;
    }

    /** At least 600dp wide in the current orientation. */
    public static boolean isWideLayout() {
        return appContext != null && appContext.getResources().getConfiguration().screenWidthDp >= 600;
    }

    /** Less than 360dp wide in the current orientation. */
    public static boolean isCompactLayout() {
        return appContext != null && appContext.getResources().getConfiguration().screenWidthDp < 360;
    }

    /** The display size in pixels. */
    public static Point getScreenSize(Context context) {
        Point size = new Point();
        Context source = context != null ? context : appContext;
        WindowManager windowManager = source != null ? (WindowManager) source.getSystemService(Context.WINDOW_SERVICE) : null;
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getSize(size);
        } else if (source != null) {
            DisplayMetrics metrics = source.getResources().getDisplayMetrics();
            size.set(metrics.widthPixels, metrics.heightPixels);
        }
        return size;
    }

    /** The outer padding of list layouts: 24dp on tablets, 16dp otherwise. */
    public static int getLayoutPadding(Context context) {
        float d = context.getResources().getDisplayMetrics().density;
        return Math.round((isTablet() ? 24 : 16) * d);
    }

    public static int getStatusBarHeight(Context context) {
        return systemDimension(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        return systemDimension(context, "navigation_bar_height");
    }

    private static int systemDimension(Context context, String name) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier(name, "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    /** A string resource read through the view model's application. */
    public static String getString(AndroidViewModel viewModel, int resId) {
        return viewModel.getApplication().getString(resId);
    }
}
