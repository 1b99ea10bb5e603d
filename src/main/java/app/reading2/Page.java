/*
 * Holds one page of an issue layout: its index, labels, sections with hit regions, and page
 * numbers. Navigation and spread checks read the ArticleSet's page list and reading direction, so
 * layout must be set before any of them runs. findSectionAt and findNearestRect map tap
 * coordinates to a section or a rectangle.
 */
package app.reading2;

import android.database.Cursor;
import android.text.TextUtils;
import android.view.View;

import com.evsanor.pressreader.android.core.mylibrary.LibraryItem;

import db.pages.PageTable;

import com.evsanor.pressreader.android.pageslider.PageSliderController.PageEntry;
import app.mylibrary.document.PageItem;
import app.search.BaseSearchSource;

import java.util.ArrayList;
import java.util.List;

public class Page {

    public ImageDimensions pageSize;
    public int index;
    public String label;
    /** The id of the page's section within its issue. */
    public String innerSectionId;
    /** The first and last page numbers the page stands for. */
    public int[] pageNumberRange;
    public ArticleSet layout;
    public List<Article> sections;
    public ArrayList<PageEntry> entries;
    public int[] pageNumbers;
    public String sectionTitle;
    public List<BaseSearchSource> hotspots;
    public LibraryItem issue;
    public List<PageItem> items;

    public Page(int index) {
        this.index = index;
    }

    public Page() {

    }

    /**
     * Reads only the first row's width and height and passes them as "0 0 width height" to
     * ImageDimensions.parse. Returns null when the query gives no cursor or no rows, and the
     * cursor is closed in every case.
     */
    public static ImageDimensions getPageSize(LibraryItem item) {
        Cursor c = PageTable.queryPages(item);
        if (c == null) {
            return null;
        }
        try {
            int nWidthIndex = c.getColumnIndex("width");
            int nHeightIndex = c.getColumnIndex("height");
            if (c.moveToNext()) {
                return ImageDimensions.parse("0 0 " + c.getInt(nWidthIndex) + " " + c.getInt(nHeightIndex));
            }
        } finally {
            c.close();
        }
        return null;
    }

    public Article findSectionAt(float x, float y) {
        if (sections != null) {
            for (Article section : sections) {
                if (section.regions != null && !section.regions.isEmpty()) {
                    for (final ImageDimensions r : section.regions) {
                        // Coordinates are truncated to int and every edge is inclusive, so a
                        // region at x 10 with width 20 matches x from 10 up to 30.9. The first
                        // matching section in list order wins.
                        if ((int) x >= r.x && (int) x <= r.x + r.width && (int) y >= r.y && (int) y <= r.y + r.height) {
                            return section;
                        }
                    }
                }
            }
        }
        return null;
    }

    public ImageDimensions findNearestRect(View rootView, List<ImageDimensions> rects, float tapScaleFactor, float l, float t) {
        ImageDimensions res = null;

        for (final ImageDimensions r : rects) {
            // The window starts at (l, t) and spans the root view's size divided by
            // tapScaleFactor; a rect qualifies if it overlaps the window. Among qualifying rects,
            // left-to-right keeps the one whose left edge is nearest l, and right-to-left the one
            // whose right edge is nearest the window's right edge. Ties keep the earlier rect, and
            // null means nothing overlapped.
            if (r.y + r.height >= t && r.y <= t + rootView.getHeight() / tapScaleFactor
                    && r.x + r.width >= l && r.x < l + rootView.getWidth() / tapScaleFactor
                    && (res == null || (layout.isRightToLeft() ? Math.abs(r.x + r.width - l - rootView.getWidth() / tapScaleFactor) < Math.abs(res.x + res.width - l - rootView.getWidth() / tapScaleFactor)
                            : Math.abs(r.x - l) < Math.abs(res.x - l)))) {
                res = r;
            }
        }

        return res;
    }

    /**
     * Right-to-left layouts read list position index, otherwise position index - 2. getNextPage
     * swaps the two.
     */
    public Page getPreviousPage() {
        final int pageIndex = layout.isRightToLeft() ? index : index - 2;
        return getPageAt(pageIndex);
    }

    /**
     * Returns null for any position outside the ArticleSet's page list, including negative ones.
     */
    public final Page getPageAt(final int pageIndex) {
        return pageIndex >= 0 && pageIndex < layout.getPages().size() ? layout.getPages().get(pageIndex) : null;
    }

    public Page getNextPage() {
        // Example: left to right, index 3 reads list position 3 as next and position 1 as
        // previous.
        final int pageIndex = layout.isRightToLeft() ? index - 2 : index;
        return getPageAt(pageIndex);
    }

    /**
     * Joins pageNumbers with commas and no spaces: {4, 5} gives "4,5", and an empty array gives an
     * empty string.
     */
    public String getPageNumbersKey() {
        final StringBuilder sb = new StringBuilder();
        boolean first = true;
        for (int i : pageNumbers) {
            if (!first) {
                sb.append(',');
            } else {
                first = false;
            }
            sb.append(i);
        }
        return sb.toString();
    }

    public boolean isFirstSpread() {
        // With 10 pages, the first spread is index 10 right to left and index 1 left to right;
        // isLastSpread mirrors this.
        return layout.isRightToLeft() ? index == layout.getPages().size() : index == 1;
    }

    public boolean isLastSpread() {
        return layout.isRightToLeft() ? index == 1 : index == layout.getPages().size();
    }

    public boolean isSpreadEnd() {
        // For an odd page count, left to right also accepts the second-to-last index: with 7
        // pages, indexes 6 and 7 both end a spread.
        if (layout.getPages().size() % 2 == 0) {
            return layout.isRightToLeft() ? index == 1 : index == layout.getPages().size();
        } else {
            return layout.isRightToLeft() ? index == 1 : (index == layout.getPages().size() || index + 1 == layout.getPages().size());
        }
    }

    public boolean isRightPage() {
        // Left to right, every odd index is a right page (3 yes, 4 no); right to left, every even
        // index is.
        return !layout.isRightToLeft() && (index == 1 || index % 2 != 0) || layout.isRightToLeft() && index != 1 && index % 2 == 0;
    }

    public void openPage() {
        layout.getNavigator().goToPage(index);
    }

    @Override
    public String toString() {
        // The label is left out when empty or equal to the index, so index 5 labelled "5" prints
        // "Page 5 " with a trailing space.
        return "Page " + index + " " + (TextUtils.isEmpty(label) || String.valueOf(index).equals(label) ? "" : label)
                   + (!TextUtils.isEmpty(sectionTitle) ? " Section=" + sectionTitle : "")
                   + (issue != null ? " From Issue: " + issue.getIssueName() : "");
    }

}
