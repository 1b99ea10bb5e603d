/*
 * Loads the list of service ids through a chain over all newspapers and caches the result in
 * servicesState. The consumer classes in this package write newspapersState. Both states start
 * Idle and move through Loading to Success or Error as the returned Single runs. Callers must
 * subscribe to the Single from loadServices for any state change to happen.
 */
package app.feed;

import app.catalog.CidMapper;
import app.catalog.LatestNewsFetcher;
import app.catalog.ListWrapper;
import app.catalog.PairTruePredicate;

import android.content.Context;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Publication;

import app.ads.ErrorFactory;

import app.core.Resource;

import app.search.FilterCatalog;

import app.di2.ServiceLocator;

import catalog.NewspaperFilters;

import io.reactivex.rxjava3.internal.operators.single.SingleDoOnError;
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSubscribe;
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess;

import io.reactivex.rxjava3.internal.operators.observable.ObservableToListSingle;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFilter;
import io.reactivex.rxjava3.internal.operators.observable.ObservableMap;

import java.util.List;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.internal.functions.ObjectHelper;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.core.Observable;

public final class FeedRepository {

    public final FilterCatalog api;
    /** The catalog loader, as api. */
    public final FilterCatalog catalog;
    public final CompositeDisposable disposables;
    /**
     * The consumer classes set this and then hand it to their callbacks.
     */
    public Resource<List<Publication>> newspapersState;
    public Resource<List<String>> servicesState;

    public final Context context;

    public FeedRepository(Context context) {
        this.context = context;
        api = new FilterCatalog();
        catalog = api;
        disposables = new CompositeDisposable();

        servicesState = new Resource.Idle<>();
        newspapersState = new Resource.Idle<>();
    }

    /**
     * Once a load has succeeded, later calls return the cached list without building the chain.
     * After an Error or while Loading a new chain is built, so two calls made before the first
     * finishes both load.
     */
    public final Single<List<String>> loadServices(Service service) {
        if (servicesState instanceof Resource.Success) {
            return Single.just(servicesState.getData());
        }

        Single allNewspapers =
                ServiceLocator.getInstance()
                        .getNewspaperProvider()
                        .getNewspapers(NewspaperFilters.createAllFilter());

        // Flatten the newspapers, filter and map them to ids, then collect the ids into a list
        Observable latestNews = new io.reactivex.rxjava3.internal.operators.single.SingleFlatMapIterableObservable<>(allNewspapers, ListWrapper.INSTANCE).flatMap(new LatestNewsFetcher<>(service));
        ObservableFilter matching = new ObservableFilter<>(latestNews, PairTruePredicate.INSTANCE);
        ObservableMap cids = new ObservableMap<>(matching, CidMapper.INSTANCE);
        // Checks that the capacity hint of 16 used by ObservableToListSingle below is positive;
        // the hint only sizes the initial list and does not cap it.
        ObjectHelper.verifyPositive(16, "capacityHint");
        // Upstream work runs on the io scheduler and results arrive on the Android main thread, so
        // the success and error hooks below update state on the main thread.
        Single cidList = new ObservableToListSingle<>(cids, 16).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

        // Loading is set when a subscriber subscribes, not when loadServices is called.
        SingleDoOnSubscribe subscribed = new SingleDoOnSubscribe<>(cidList, new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) {
                FeedRepository.this.setServicesState(new Resource.Loading<>(null, false));
            }
        });
        SingleDoOnSuccess succeeded = new SingleDoOnSuccess<>(subscribed, new Consumer<List<String>>() {
            @Override
            public void accept(List<String> it) {
                FeedRepository.this.setServicesState(new Resource.Success<>(it, false));
            }
        });
        // The error hook stores a converted error for later readers and then lets the original
        // Throwable continue to the subscriber.
        return new SingleDoOnError<>(succeeded, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable it) {
                FeedRepository.this.setServicesState(ErrorFactory.createError(it, FeedRepository.this.context));
            }
        });
    }

    public final void setServicesState(Resource<List<String>> resource) {
        servicesState = resource;
    }

    public final void setNewspapersState(Resource<List<Publication>> resource) {
        newspapersState = resource;
    }
}
