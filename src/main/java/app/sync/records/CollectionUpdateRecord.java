package app.sync.records;

import com.google.gson.JsonObject;

/**
 * A change to a collection made offline (group 7): collectionId is its id on the service; params hold "title" and "is_public".
 */
public class CollectionUpdateRecord extends VoteRecord {
    public final String collectionId;

    public CollectionUpdateRecord(String item, JsonObject params) {
        super(7, item, params);
        this.collectionId = item;
    }
}
