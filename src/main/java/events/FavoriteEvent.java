package events;

/**
 * Posted when the reader's favorites change (a publication is marked or unmarked as favorite);
 * kind tells which list changed.
 */
public final class FavoriteEvent {

    /** The list of favorites that changed. */
    public enum Kind {
        Favorites
    }

    public final Kind kind;

    public FavoriteEvent(Kind kind) {
        this.kind = kind;
    }
}
