package app.library.events;

import app.library.CollectionState;

import java.util.Set;

/**
 * Posted when the items of a collection changed; items are the collection's items now.
 */
public final class CollectionUpdated {
    public final CollectionState state;
    public final Set<?> items;

    public CollectionUpdated(CollectionState state, Set<?> items) {
        this.state = state;
        this.items = items;
    }
}
