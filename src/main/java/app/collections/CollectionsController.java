package app.collections;

import app.library.CollectionState;

/**
 * The collections screen's state as the library tasks read it: the collection it shows (null
 * before one is loaded) and the entry selected in it. After a change, the tasks post
 * CollectionEmptied, CollectionRemoved or CollectionUpdated for this state.
 */
public class CollectionsController {
    public CollectionState state;
    public Object selectedItem;
}
