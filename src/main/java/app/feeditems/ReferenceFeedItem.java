package app.feeditems;

import app.pages.PageSet;

/**
 * A page set entry of a feed (pages a reader set aside, kept as a bookmark): the feed refers to
 * the set by its id, so the entry can be matched and removed by it. Its row is the page set card
 * (type 8).
 */
public class ReferenceFeedItem extends SectionHeaderItem {

    public final PageSet reference;

    public ReferenceFeedItem(PageSet reference) {
        this.reference = reference;
        this.pageSet = reference;
        this.viewType = 8;
    }
}
