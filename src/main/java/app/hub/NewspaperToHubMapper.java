/*
 * Turns a list of publications into hub newspaper items in the same order. Each item wraps one
 * publication with fixed flags true, false, false, and with the regional flag given to the
 * constructor (true for regional editions, false for supplements).
 */
package app.hub;

import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.rxjava3.functions.Function;

public final class NewspaperToHubMapper<T, R> implements Function {
    public final boolean regional;

    @Override
    public Object apply(Object o) {
        Iterable var10000 = (List) o;
        // The list is a Collection, so its own size becomes the capacity; the default of 10
        // applies only to other iterables.
        int size = kotlin.collections.CollectionsKt.collectionSizeOrDefault(var10000, 10);
        ArrayList var3 = new ArrayList<>(size);
        for (Publication it : (Iterable<Publication>) var10000) {
            boolean isRegional = this.regional;
            var3.add(new HubItem.Newspaper(it, true, isRegional, false, false));
        }
        return var3;
    }

    public NewspaperToHubMapper(boolean var1) {
        this.regional = var1;
    }
}
