package theme;

import android.content.Context;
import android.util.TypedValue;

/** Values of the current theme's attributes. */
public final class ThemeHelper {

    private ThemeHelper() {
    }

    /** The colour the theme gives attr, or 0 when the theme does not set it. */
    public static int resolveColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (!context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        return value.data;
    }
}
