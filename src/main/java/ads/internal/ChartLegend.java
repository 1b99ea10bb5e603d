/*
 * Immutable legend built from a title, a list of items and optional styling. Null color and size
 * arguments fall back to static defaults, and v and w expose the title and the entry list.
 */
package ads.internal;

import android.graphics.Color;

import com.google.android.gms.internal.ads.r1_2;
import com.google.android.gms.internal.ads.t1_2;
import com.google.android.gms.internal.ads.z1_2;

import java.util.ArrayList;
import java.util.List;

public final class ChartLegend extends t1_2
{
    public static final int defaultGray;
    public static final int defaultBlue;
    /**
     * items and entries hold the same r1_2 objects in the same order, typed once as r1_2 and once
     * as z1_2.
     */
    public final List<r1_2> items;
    public final List<z1_2> entries;
    public final String title;
    public final int color;
    public final int accentColor;
    public final int textSize;
    public final int width;
    public final int height;

    static
    {
        // Both defaults are opaque RGB colors computed once when the class loads.
        int blue = Color.rgb(12, 174, 206);
        defaultGray = Color.rgb(204, 204, 204);
        defaultBlue = blue;
    }

    public ChartLegend(String title, List<r1_2> legendItems, Integer graphVerticalBarColor, Integer graphVerticalBarWidth, Integer textSize, int width, int height, boolean showLabels)
    {
        this.items = new ArrayList<r1_2>();
        this.entries = new ArrayList<z1_2>();
        this.title = title;
        int size = legendItems.size();

        for (int numLegendItems = 0; numLegendItems < size; ++numLegendItems)
        {
            r1_2 legendItem = legendItems.get(numLegendItems);
            this.items.add(legendItem);
            this.entries.add(legendItem);
        }

        // A null argument selects defaultGray, and otherwise the given int is used as the color.
        color = graphVerticalBarColor != null ? graphVerticalBarColor : defaultGray;
        int blueOverride;
        if (graphVerticalBarWidth != null)
        {
            // accentColor takes the graphVerticalBarWidth argument when it is non-null, else
            // defaultBlue.
            blueOverride = graphVerticalBarWidth;
        }
        else
        {
            blueOverride = defaultBlue;
        }

        accentColor = blueOverride;
        // A null text size falls back to 12.
        this.textSize = textSize != null ? textSize : 12;
        this.width = width;
        this.height = height;
    }

    @Override
    public final String v()
    {
        return title;
    }

    @Override
    public final List<z1_2> w()
    {
        // Returns the internal list itself, so changes made through it by a caller show in this
        // legend.
        return entries;
    }
}
