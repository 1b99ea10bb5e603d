package display;

import java.util.List;

import pages.PagesLoader;

/**
 * A view that shows the pages of an issue as a strip of page images.
 */
public interface PagesDisplay {

    /**
     * The page image urls of an issue, page 1 first. A right-to-left issue starts at its last
     * position, where page 1 stands in its reading order.
     */
    class PageList extends PagesLoader.Result {
        public final boolean rightToLeft;

        public PageList(List<String> links, boolean rightToLeft) {
            super(links, rightToLeft ? Math.max(0, links.size() - 1) : 0);
            this.rightToLeft = rightToLeft;
        }
    }
}
