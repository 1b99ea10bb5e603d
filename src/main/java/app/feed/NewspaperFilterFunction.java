/*
 * Kotlin one-argument callback that keeps only the newspapers in a loaded Resource whose cid is in
 * the requested id list. It stores the outcome as the repository's newspapersState and passes that
 * state to the parent consumer's callback.
 */
package app.feed;

import app.core.Resource;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.evsanor.pressreader.android.core.catalog.Publication;

public final class NewspaperFilterFunction extends Lambda implements Function1 {

    public final ServicesLoadedConsumer parent;
    public final List ids;

    public NewspaperFilterFunction(ServicesLoadedConsumer servicesLoadedConsumer, List list) {
        super(1);
        this.parent = servicesLoadedConsumer;
        this.ids = list;
    }

    @Override
    public Object invoke(Object obj) {
        Resource it = (Resource) obj;

        List<Publication> newspapers = (List<Publication>) it.getData();
        // Null data gives an Error state with an empty message, while a list with no matches gives
        // Success with an empty list. Example: ids [a, b] and cids a, c, b yield a and b, in that
        // order.
        List<Publication> normalizedNewspapers = null;
        if (newspapers != null) {
            normalizedNewspapers = new ArrayList<>();
            for (Publication value : newspapers) {
                if (ids.contains(value.cid)) {
                    normalizedNewspapers.add(value);
                }
            }
        }
        this.parent.repository.setNewspapersState(normalizedNewspapers == null ? new Resource.Error<>("", false, null, false) : new Resource.Success<>(normalizedNewspapers, false));
        ServicesLoadedConsumer servicesLoadedConsumer = parent;
        servicesLoadedConsumer.callback.invoke(servicesLoadedConsumer.repository.newspapersState);
        return Unit.INSTANCE;
    }
}
