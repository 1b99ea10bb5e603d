package feeditems;

import app.feeditems.EndOfResultsFeedItem;

/**
 * The row that ends a feed with nothing more to load. Rows of type 6 (end of stream), the same row
 * that ends a search (EndOfResultsFeedItem).
 */
public class EmptyFeedItem extends EndOfResultsFeedItem {
}
