package app.catalog;

import com.google.gson.JsonElement;

import java.util.ArrayList;

public final class CidListMapper<T, R> implements yl.h_2 {
    public static final CidListMapper INSTANCE = new CidListMapper<>();

    @Override
    public Object apply(Object o) {
        JsonElement result = (JsonElement) o;
        Object cids;
        // Input that is not an array returns wm.s_2.a instead of a newly built list.
        if (result.isJsonArray()) {
            Iterable asJsonArray = result.getAsJsonArray();
            ArrayList list = new ArrayList<>(wm.m_2.s(asJsonArray, 10));
            cids = list;
            for (JsonElement item : (Iterable<JsonElement>) asJsonArray) {
                // Every element must be an object with a CID member; otherwise the whole mapping
                // throws.
                JsonElement cid = item.getAsJsonObject().get("CID");
                list.add(cid.getAsString());
            }
        } else {
            cids = wm.s_2.a;
        }
        return cids;
    }
}
