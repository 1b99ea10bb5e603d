/*
 * Looks a publication up by id in the favorite manager's store when called, and never returns
 * null: an unknown id yields a new Publication that carries only that cid, so callers can still
 * use it.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.catalog.Publication;

import java.util.concurrent.Callable;

public final class CatalogEntryCallable<V> implements Callable {
    public final FavoriteManager owner;
    public final String id;

    @Override
    public Object call() {
        Publication newspaper = owner.store.findNewspaper(id);
        if (newspaper == null) {
            newspaper = new Publication();
            newspaper.cid = id;
        }
        return newspaper;
    }

    public CatalogEntryCallable(FavoriteManager favoriteManager, String id) {
        this.owner = favoriteManager;
        this.id = id;
    }
}
