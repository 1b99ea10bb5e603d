package app.library.events;

import app.library.CollectionState;

/**
 * Posted when the selected item left a collection.
 */
public final class CollectionRemoved {
    public final CollectionState state;

    public CollectionRemoved(CollectionState state) {
        this.state = state;
    }
}
