package app.collections.items;

import feed.FeedItem;

import items.AdapterItem;

/**
 * A header row of a media feed.
 */
public class HeaderItem extends AdapterItem {
    public HeaderItem(FeedItem model) {
        super(model);
    }
}
