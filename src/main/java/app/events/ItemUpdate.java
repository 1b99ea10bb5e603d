package app.events;

import java.util.Set;

import app.reading2.Article;

/**
 * Posted when the collections an article is saved in change: item is the article and selected
 * holds the keys of the collections it is in now.
 */
public final class ItemUpdate {
    public final Article item;
    public final Set<String> selected;

    public ItemUpdate(Article item, Set<String> selected) {
        this.item = item;
        this.selected = selected;
    }
}
