/*
 * BiConsumer for updateCachedCollection that sets the matched cached entry's name and isPublic
 * properties in place; its first argument, the whole array, is not used.
 */
package mi;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import io.reactivex.rxjava3.functions.BiConsumer;

public final class CollectionPropertiesSetter implements BiConsumer {
    public final String name;
    public final boolean isPublic;

    public CollectionPropertiesSetter(String str, boolean z) {
        this.name = str;
        this.isPublic = z;
    }

    @Override
    public final void accept(Object obj, Object obj2) {
        String str = this.name;
        boolean z = this.isPublic;
        JsonObject asJsonObject = ((JsonElement) obj2).getAsJsonObject();
        asJsonObject.addProperty("name", str);
        asJsonObject.addProperty("isPublic", Boolean.valueOf(z));
    }
}
