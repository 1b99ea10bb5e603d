package formatting;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;

/**
 * Colours of home feed sections.
 */
public final class SectionColors {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /** The section's colour ("#rrggbb" or a colour name), or the theme's primary colour. */
        public int parse(String color, Context context) {
            if (!TextUtils.isEmpty(color)) {
                try {
                    return Color.parseColor(color.startsWith("#") || !color.matches("[0-9a-fA-F]{6,8}") ? color : "#" + color);
                } catch (IllegalArgumentException ignored) {
                    // falls back to the theme colour
                }
            }
            TypedValue value = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true);
            return value.data;
        }
    }
}
