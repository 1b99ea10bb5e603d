/*
 * Computes the column count and column width for an issue grid from the screen size, the display
 * density and the bounds of the issue shadow drawables. The constructor does all the work once.
 * Tablets divide the available height into rows, and phones divide the padded width into columns.
 * Both paths pass the count through adjustColumns and keep at least two columns.
 */
package app.banner;

import android.content.Context;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.thanthi.dtnext.dtnextapplication.R;

import util.Dimens;
import publications.home.AnalyticsLogger;

public class GridMetrics {

    public final int padding;
    public int columns;
    public int columnWidth;
    public final Rect issueShadow;
    public final Rect shadowPadding;
    public boolean hub;
    public boolean landscape;
    public int screenWidth;

    public GridMetrics(Context context, boolean hub) {
        boolean tablet = Dimens.isTablet();
        this.hub = hub;

        if (Dimens.isTablet()) {
            padding = (int) (Dimens.density * 16);
        } else {
            padding = (int) (Dimens.density * 14);
        }

        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        landscape = metrics.widthPixels >= metrics.heightPixels;

        context.getResources().getDimensionPixelOffset(R.dimen.menu_list_item_width);

        if (Dimens.isTablet()) {
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(new DisplayMetrics());
        }

        issueShadow = AnalyticsLogger.toBounds(context.getResources().getDrawable(R.drawable.issue_shadow));
        shadowPadding = AnalyticsLogger.toBounds(context.getResources().getDrawable(R.drawable.shadow2));

        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        landscape = width >= height;
        screenWidth = width;

        if (tablet) {
            // Tablets size the issues by the available height
            float contentHeight = height - Dimens.density * 44;
            float rowHeight = Dimens.dp(190);
            columns = Math.max(2, adjustColumns(width, height, (int) (contentHeight / (getScale() * rowHeight))));
            float sizeRatio = 1f / getScale();
            float shadowTop = issueShadow.top;
            float shadowBottom = issueShadow.bottom;
            // Example: with a contentHeight of 1112, shadow top and bottom of 10 each and 3
            // columns, (10 + 1112 + 10) / 3 - 20 = 357.3, which truncates to 357; sizeRatio is 1
            // on tablets.
            columnWidth = (int) (((shadowTop + contentHeight + shadowBottom) / columns - shadowTop - shadowBottom) * sizeRatio);

            Math.max(2, (int) (contentHeight / Dimens.dp(124)));
        } else {
            float contentWidth = width - padding * 2 - (issueShadow.left + issueShadow.right);
            float calculatedColumnWidth = Dimens.dp(190);
            // Example: a 1080 px screen at density 2 has 28 px padding; with shadow left and right
            // of 6 each, contentWidth is 1012, and 2 columns then give each column 506 px.
            int calculatedColumns = (int) (contentWidth / calculatedColumnWidth);
            calculatedColumns = adjustColumns(width, height, calculatedColumns);
            calculatedColumns = Math.max(2, calculatedColumns);
            columns = calculatedColumns;
            columnWidth = (int) (contentWidth / columns * 1);
        }
    }

    /**
     * Adds one column only for a portrait hub grid on a tablet with density at most 1.5, sizeClass
     * below 4 and a near-square screen; for example, 800 by 1000 has a side ratio of 1.25, which
     * is under 1.4.
     */
    public final int adjustColumns(int width, int height, int calculatedColumns) {
        return hub && !landscape && Dimens.density <= 1.5f && (Dimens.isTablet() && Dimens.sizeClass < 4)
                && (float) Math.max(width, height) / Math.min(width, height) < 1.4f
                ? calculatedColumns + 1 : calculatedColumns;
    }

    /**
     * The height-to-width ratio of an issue cell, which toString uses to report the cell height.
     */
    public final float getScale() {
        return Dimens.isTablet() ? 1 : 1.36f;
    }

    @Override
    public String toString() {
        return "Height=" + (int) (getScale() * columnWidth) + " Width=" + columnWidth + " Hub=" + hub;
    }
}
