package app.collections.events;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

/**
 * Something the user did with a collection on the collections screens; action tells what (4 asks
 * the listener to act on collection), collection is the one concerned, if any.
 */
public class CollectionEvent {
    public final int action;
    public final Collection collection;
    public final Object data;

    public CollectionEvent(int action, Collection collection) {
        this(action, collection, null);
    }

    public CollectionEvent(int action, Collection collection, Object data) {
        this.action = action;
        this.collection = collection;
        this.data = data;
    }
}
