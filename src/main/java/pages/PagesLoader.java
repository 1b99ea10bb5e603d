package pages;

import java.util.List;

/**
 * What a pages strip shows once loaded.
 */
public final class PagesLoader {

    private PagesLoader() {
    }

    /** The page images in page order, and the position to scroll to. */
    public static class Result {
        public final List<String> items;
        public final int selection;

        public Result(List<String> items, int selection) {
            this.items = items;
            this.selection = selection;
        }
    }
}
