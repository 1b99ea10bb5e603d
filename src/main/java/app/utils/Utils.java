package app.utils;

/**
 * Number parsing that falls back to a default instead of failing.
 */
public final class Utils {

    private Utils() {
    }

    /** The number in text, or fallback when text is null, empty or not a number. */
    public static double parseDouble(String text, double fallback) {
        if (text == null || text.isEmpty()) {
            return fallback;
        }
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** dp in pixels, as util.Dimens computes it. */
    public static int dpToPx(int dp) {
        return util.Dimens.dpToPx(dp);
    }
}
