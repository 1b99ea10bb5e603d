package app.sync.records;

import com.google.gson.JsonObject;

/**
 * A collection created offline (group 8): id is its offline id; params hold "title" and "is_public".
 */
public class CollectionRecord extends VoteRecord {
    public CollectionRecord(String item, JsonObject params) {
        super(8, item, params);
    }
}
