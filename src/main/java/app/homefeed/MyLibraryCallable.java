/*
 * Defers loading a library item's article layout until subscription; call returns whatever the
 * provider's layout.load() produces, for the untranslated path of MyLibraryFeedProvider.
 */
package app.homefeed;

import java.util.concurrent.Callable;

public final class MyLibraryCallable<V> implements Callable {
    public final MyLibraryFeedProvider owner;

    public MyLibraryCallable(MyLibraryFeedProvider myLibraryFeedProvider) {
        this.owner = myLibraryFeedProvider;
    }

    @Override
    public Object call() {
        return this.owner.layout.load();
    }
}
