package app.publications.listeners;

import android.content.Context;

import com.evsanor.pressreader.android.publications.view.PublicationsFilterView;

public final class ColorUtils {
    /**
     * Reads the color from the view's resources; context and key go only to the preceding call.
     */
    public static int resolveColor(android.content.Context context, String key, PublicationsFilterView view, int resId) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, key);

        // Fetch the color from the Resources using the resolved resource ID
        int color = view.getResources().getColor(resId);
        return color;
    }
}
