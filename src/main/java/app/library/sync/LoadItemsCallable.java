/*
 * Loads a QueuedIssue's ArticleSet with ArticleSet.load, caches it on the issue along with its
 * article count, and returns the cached set. forceReload loads again even when a set is already
 * cached.
 */
package app.library.sync;

import app.reading2.ArticleSet;

import java.util.concurrent.Callable;

public final class LoadItemsCallable implements Callable {
    public final QueuedIssue owner;
    public final boolean forceReload;

    @Override
    public final Object call() {
        QueuedIssue owner = this.owner;
        boolean forceReload = this.forceReload;
        if (owner.articleSet == null || forceReload) {
            ArticleSet articleSet = ArticleSet.load(owner);
            owner.articleSet = articleSet;
            // A null load stores null and a count of 0, so the next call loads again even without
            // force.
            owner.articleCount = articleSet != null ? articleSet.getArticles().size() : 0;
        }
        return owner.articleSet;
    }

    public LoadItemsCallable(final QueuedIssue mLibraryItem, final boolean z) {
        this.owner = mLibraryItem;
        this.forceReload = z;
    }
}
