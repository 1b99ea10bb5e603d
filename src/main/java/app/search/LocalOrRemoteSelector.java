/*
 * Rx function that picks the next Single from a boolean: true emits the list given at construction
 * paired with a fixed string, and false zips the locally stored newspapers with the images URL
 * fetched for the loader's service.
 */
package app.search;

import app.catalog.ImageUrlApi;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.single.SingleJust;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.single.SingleFromCallable;

public final class LocalOrRemoteSelector<T, R> implements Function {
    public final FeaturedLoader service;
    public final List list;

    public LocalOrRemoteSelector(FeaturedLoader service, List list) {
        this.service = service;
        this.list = list;
    }

    @Override
    public Object apply(Object o) {
        Boolean it = (Boolean) o;
        Intrinsics.checkNotNullParameter(it, "");
        Single publishers;
        if (it) {
            kotlin.Pair pair = new kotlin.Pair<>(list, "");
            publishers = new SingleJust<>(pair);
        } else {
            LocalNewspapersLoader loader = LocalNewspapersLoader.INSTANCE;
            // subscribeOn moves the local-store load, with its cache lock, onto the io scheduler;
            // ListAndNameCombiner builds the same list-and-string Pair as the true branch, so
            // downstream receives one shape either way.
            publishers = Single.zip(new SingleFromCallable<>(loader),
                ImageUrlApi.getImagesUrl(service.getService()),
                    ListAndNameCombiner.INSTANCE).subscribeOn(Schedulers.io());
        }
        return publishers;
    }
}
