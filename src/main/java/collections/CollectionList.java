package collections;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;

/**
 * The collections of one profile, in the service's order; profileId names the profile they
 * belong to.
 */
public class CollectionList extends ArrayList<Collection> {
    public int offset;
    public int total;
    public String profileId;

    public CollectionList(int offset, int total) {
        this.offset = offset;
        this.total = total;
    }

    public CollectionList(java.util.Collection<? extends Collection> collections) {
        super(collections);
        this.total = collections.size();
    }

    /**
     * Reads the service's array of collections. With skipInvalid, entries that aren't JSON objects
     * are left out; otherwise they make the read fail.
     */
    public static CollectionList fromJson(JsonArray array, boolean skipInvalid) {
        CollectionList collections = new CollectionList(0, array.size());
        for (JsonElement element : array) {
            if (element == null || !element.isJsonObject()) {
                if (skipInvalid) {
                    continue;
                }
                throw new IllegalArgumentException("Not a collection: " + element);
            }
            collections.add(new Collection(element.getAsJsonObject()));
        }
        return collections;
    }
}
