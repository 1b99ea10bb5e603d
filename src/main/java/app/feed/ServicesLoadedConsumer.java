/*
 * Reacts to loaded service ids by starting the newspaper load for them through the repository's
 * catalog, or by finishing at once when there are none.
 */
package app.feed;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import app.core.Resource;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function1;

import catalog.NewspaperFilters;
import io.reactivex.rxjava3.functions.Consumer;

public final class ServicesLoadedConsumer<T> implements Consumer<List<? extends String>> {

    public final FeedRepository repository;
    public final Function1 callback;
    public final Service service;

    public ServicesLoadedConsumer(FeedRepository feedRepository, Function1 function, Service service) {
        this.repository = feedRepository;
        this.callback = function;
        this.service = service;
    }

    @Override
    public void accept(List<? extends String> ids) {
        // With no ids the catalog is not queried, and the callback gets a Success with an empty
        // list straight away.
        if (ids.isEmpty()) {
            this.repository.setNewspapersState(new Resource.Success<>(EmptyList.INSTANCE, false));
            Function1 function = this.callback;
            function.invoke(this.repository.newspapersState);
        } else {
            // Loading is stored before the request. NewspaperFilterFunction replaces it, and calls
            // the callback, when the catalog delivers its result.
            this.repository.setNewspapersState(new Resource.Loading<>(null, false));
            NewspaperFilter filter = NewspaperFilters.createAllFilter();
            filter.setService(this.service);
            filter.setCids((List<String>) ids);
            this.repository.api.loadNewspapers(filter, new NewspaperFilterFunction(this, ids));
        }
    }
}
