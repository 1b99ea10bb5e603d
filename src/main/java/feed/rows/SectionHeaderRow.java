/*
 * Feed row of view type 1002 that holds a catalog item as its source. It has no subtitle and uses
 * the instance's hash code as item id.
 */
package feed.rows;

import feed.FeedItem;
import library.CatalogItem;

public final class SectionHeaderRow implements FeedItem {

    public final CatalogItem source;

    public SectionHeaderRow(CatalogItem source) {
        this.source = source;
    }

    @Override
    public int getViewType() {
        return 1002;
    }

    @Override
    public long getItemId() {
        return hashCode();
    }

    @Override
    public String getSubtitle() {
        return null;
    }
}
