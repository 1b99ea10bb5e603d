package app.library.events;

import app.library.CollectionState;

/**
 * Posted when a collection has no items left.
 */
public final class CollectionEmptied {
    public final CollectionState state;

    public CollectionEmptied(CollectionState state) {
        this.state = state;
    }
}
