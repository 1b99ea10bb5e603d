package app.sync.records;

import com.google.gson.JsonObject;

/**
 * A collection to fetch again (group 6): collectionId is its id on the service.
 */
public class CollectionFetchRecord extends VoteRecord {
    public final String collectionId;

    public CollectionFetchRecord(String item, JsonObject params) {
        super(6, item, params);
        this.collectionId = item;
    }
}
