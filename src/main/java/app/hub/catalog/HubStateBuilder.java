package app.hub.catalog;

import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Builds the HubState for a catalog result off the main thread; the snapshot itself is made by
 * {@link FilterStateCallable}.
 */
public final class HubStateBuilder<V> implements Callable {
    public final FilterStateCallable<V> callable;

    public HubStateBuilder(PublicationsViewModel viewModel, List publications, NewspaperFilter filter) {
        this.callable = new FilterStateCallable<>(viewModel, publications, filter);
    }

    @Override
    public Object call() {
        return callable.call();
    }
}
