package bookmarks;

/**
 * Names a collection of articles: its id and the title shown for it.
 */
public final class CollectionKey {
    public final long id;
    public final String title;

    public CollectionKey(long id, String title) {
        this.id = id;
        this.title = title;
    }
}
