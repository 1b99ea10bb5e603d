/*
 * Turns the boolean from the subscription-status step into the next stage of the catalog chain
 * built by CatalogSourceMapper. True gives an empty list at once. False defers a ResultCallable
 * over the mapper's service to the IO scheduler.
 */
package app.search;

import app.tasks2.ResultCallable;
import io.reactivex.rxjava3.internal.operators.single.SingleJust;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;

public final class CatalogEmptyMapper<T, R> implements Function {
    public final CatalogSourceMapper viewModel;

    public CatalogEmptyMapper(CatalogSourceMapper catalogSourceMapper) {
        this.viewModel = catalogSourceMapper;
    }

    @Override
    public Object apply(Object obj) {
        Boolean result = (Boolean) obj;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(result, "it");
        // The callable runs only when the returned Single is subscribed, and subscribeOn keeps
        // that work off the subscribing thread.
        return result.booleanValue() ? new SingleJust<>(kotlin.collections.EmptyList.INSTANCE) : new SingleFromCallable<>(new ResultCallable(this.viewModel.service)).subscribeOn(Schedulers.io());
    }
}
