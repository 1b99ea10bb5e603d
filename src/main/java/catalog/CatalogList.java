package catalog;

import java.util.ArrayList;
import java.util.List;

/**
 * One range of pages that can be downloaded on its own: pages from..to and the urls that serve
 * them.
 */
public class CatalogList {
    public int from;
    public int to;
    /** How much of the range has been downloaded, in percent. */
    public int progress;
    public final List<String> items = new ArrayList<>();
}
