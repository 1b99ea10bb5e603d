package app.collections.items;

import feed.FeedItem;

import items.AdapterItem;

/**
 * A section title row of a media feed.
 */
public class SectionItem extends AdapterItem {
    public SectionItem(FeedItem model) {
        super(model);
    }
}
