package app.pages;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import app.pageset.PageSetIssue;
import app.pelridor.PageItem;

/**
 * Pages a reader set aside from one or more issues, kept as a bookmark: its id, the publication it
 * comes from (sourceId), its pages, the issues they belong to, and its state.
 */
public class PageSet {
    public String id;
    public String sourceId;
    public int state;
    public List<PageItem> pages = new ArrayList<>();
    public List<PageSetIssue> issues = new ArrayList<>();

    /** The numbers of the set's pages, in the set's order. */
    public Set<Integer> getPageNumbers() {
        Set<Integer> numbers = new LinkedHashSet<>();
        for (PageItem page : pages) {
            numbers.add(page.pageNumber);
        }
        return numbers;
    }
}
