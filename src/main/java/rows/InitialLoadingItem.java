package rows;

import feeditems.LoadingItem;

/**
 * The only row of a feed while its first page loads: a progress bar filling the list (view type
 * -3).
 */
public class InitialLoadingItem extends LoadingItem {
    public InitialLoadingItem() {
        super(-3);
    }
}
