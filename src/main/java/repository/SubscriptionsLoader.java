package repository;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;

import java.util.Collections;
import java.util.List;

import app.ads.ResourceHelper;
import app.core.Resource;
import app.di2.ServiceLocator;

import catalog.NewspaperFilters;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Loads the publications the user subscribed to in the current service (the catalogue's favorites)
 * and keeps them in subscriptions. Idle means not loaded yet; Loading means a request is in flight;
 * loaded tells that a load has finished, with data or with an error.
 */
public final class SubscriptionsLoader {
    public final CompositeDisposable disposables = new CompositeDisposable();
    public Resource<List<Publication>> subscriptions = new Resource.Idle<>();
    public boolean loaded;

    /**
     * Returns what is held now. Only Idle starts a load, and only when there is a current service;
     * the completion then receives the finished result on the main thread.
     */
    public final Resource<List<Publication>> load(Function1<? super Resource<List<Publication>>, Unit> completion) {
        Resource<List<Publication>> current = subscriptions;
        if (!(current instanceof Resource.Idle)) {
            return current;
        }
        ServiceLocator locator = ServiceLocator.getInstance();
        Service service = locator.getReviewProvider().getCurrent();
        if (service == null) {
            return current;
        }
        subscriptions = current.toLoading();
        NewspaperFilter filter = NewspaperFilters.createFavoritesFilter(Collections.singletonList(service));
        disposables.add(locator.getNewspaperProvider().getNewspapers(filter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(publications -> {
                    subscriptions = new Resource.Success<>(publications, false);
                    loaded = true;
                    completion.invoke(subscriptions);
                }, error -> {
                    subscriptions = ResourceHelper.errorFrom(error, locator.applicationContext);
                    loaded = true;
                    completion.invoke(subscriptions);
                }));
        return subscriptions;
    }
}
