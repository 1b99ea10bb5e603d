package app.collections.items;

import feed.FeedItem;

import items.AdapterItem;

/**
 * A separator row between the parts of a media feed.
 */
public class SeparatorItem extends AdapterItem {
    public SeparatorItem(FeedItem model) {
        super(model);
    }
}
