package items;

import feeditems.LoadingItem;

/**
 * A placeholder article row shown while search stories load: an animated skeleton of an article
 * (view type -5, the search results adapter's placeholder type).
 */
public class LoadingPlaceholderItem extends LoadingItem {
    public LoadingPlaceholderItem() {
        super(-5);
    }
}
