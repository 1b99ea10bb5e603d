/*
 * Rx mapping that pulls the CID string out of every object in a JSON array response, keeping array
 * order; any other JSON shape maps to an empty list.
 */
package app.catalog;

import com.google.gson.JsonElement;

import java.util.ArrayList;
import io.reactivex.rxjava3.functions.Function;

public final class CidListMapper<T, R> implements Function {
    public static final CidListMapper INSTANCE = new CidListMapper<>();

    @Override
    public Object apply(Object o) {
        JsonElement result = (JsonElement) o;
        Object cids;
        // Input that is not an array returns kotlin.collections.EmptyList.INSTANCE instead of a newly built list.
        if (result.isJsonArray()) {
            Iterable asJsonArray = result.getAsJsonArray();
            ArrayList list = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(asJsonArray, 10));
            cids = list;
            for (JsonElement item : (Iterable<JsonElement>) asJsonArray) {
                // Each element must be an object with a CID member, or the whole mapping throws;
                // for [{"CID":"a"},{"CID":"b"}] the result is ["a","b"].
                JsonElement cid = item.getAsJsonObject().get("CID");
                list.add(cid.getAsString());
            }
        } else {
            cids = kotlin.collections.EmptyList.INSTANCE;
        }
        return cids;
    }
}
