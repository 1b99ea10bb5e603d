package feeditems;

import feed.FeedItem;
import items.AdapterItem;

/**
 * The row a feed shows when its source is complete and has nothing to show: the empty-state row
 * (view type 5) with the feed's message as its entry's subtitle.
 */
public class EmptyStateItem extends AdapterItem {
    public final String message;

    public EmptyStateItem(final String message) {
        super(new FeedItem() {
            @Override
            public int getViewType() {
                return 5;
            }

            @Override
            public long getItemId() {
                return -5L;
            }

            @Override
            public String getSubtitle() {
                return message;
            }
        });
        this.message = message;
    }
}
