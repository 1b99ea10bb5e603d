package utils;

import java.util.Map;

/**
 * Static helpers shared by the tracker consumers.
 */
public final class RecyclerViewUtils {

    private RecyclerViewUtils() {
    }

    /**
     * Fills an event pattern from a tracker session's params. The keys keep their braces
     * ("{cid}", "{date}", ...), so each key is replaced wherever it occurs in the pattern; a null
     * value is written as an empty string, and placeholders without a param stay as they are.
     */
    public static String fillTemplate(String pattern, Map<String, String> params) {
        if (pattern == null) {
            return null;
        }
        String result = pattern;
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() == null) {
                    continue;
                }
                String value = entry.getValue() != null ? entry.getValue() : "";
                result = result.replace(entry.getKey(), value);
            }
        }
        return result;
    }

    /**
     * How far the list has scrolled, as a fraction of the given distance: 0 at the top, 1 once
     * it has scrolled the whole distance or more. A distance of 0 or less gives 1 as soon as the
     * list has scrolled at all.
     */
    public static float scrollFraction(androidx.recyclerview.widget.RecyclerView recyclerView, int distance) {
        int offset = recyclerView.computeVerticalScrollOffset();
        if (distance <= 0) {
            return offset > 0 ? 1f : 0f;
        }
        return Math.min(1f, Math.max(0f, offset / (float) distance));
    }
}
