/*
 * Loads two things for a collections screen and exposes each as LiveData of Resource states: the
 * catalog publication for a cid, and a list of collections. The constructor sets both to Idle,
 * starts the catalog lookup only when online and a cid is given, then either takes collections
 * straight from the bundle or calls loadCollections. fetchCollections picks owner collections for
 * a cid or filtered profile shelves otherwise; the consumer classes write results back on the main
 * thread. The current value of collectionsData guards every load, so loads never overlap, and
 * refresh clears an Error before retrying. Subscriptions live in disposables until onCleared.
 */
package collections2;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.data.newspaper.ServiceResult;

import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import deviceid.AppConfig;

import app.core.Resource;

import app.catalog.PublicationRequests;

import app.di2.ServiceLocator;

import catalog.NewspaperFilters;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import livedata.LiveDataUtils;


import collections.CollectionList;

import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class CollectionsViewModel extends AndroidViewModel implements CollectionsSource {

    /**
     * Holds the catalog and loadCollections subscriptions; the Completable from loadFeeds is
     * subscribed by its caller, so it is not held here.
     */
    public final CompositeDisposable disposables;

    /**
     * Resolved on first getValue, which happens only in the constructor when online with a cid.
     */
    public final Lazy<ServiceResult> publicationDataProvider;
    /**
     * From the bundle and possibly null; null skips the catalog lookup and makes fetchCollections
     * use the profile shelves.
     */
    public final String cid;

    public final MutableLiveData<Resource<CollectionList>> collectionsData;
    /** The collections, as collectionsData; the hub observes them under this name. */
    public final MutableLiveData<Resource<CollectionList>> feeds;

    public final MutableLiveData<Resource<Publication>> catalogData;

    /**
     * Supplier for the lazy provider; fetches the newspaper provider from ServiceLocator when
     * first asked.
     */
    public static final class ServiceLocatorSupplier extends Lambda<ServiceResult> implements Function0<ServiceResult> {

        public static final ServiceLocatorSupplier INSTANCE = new ServiceLocatorSupplier();

        public ServiceLocatorSupplier() {
            super(0);
        }

        @Override
        public ServiceResult invoke() {
            return ServiceLocator.getInstance().getNewspaperProvider();
        }
    }

    /**
     * Must run on the main thread, because MutableLiveData.setValue is called here directly.
     */
    public CollectionsViewModel(Application application, Bundle bundle) {
        super(application);
        this.disposables = new CompositeDisposable();
        this.publicationDataProvider = LazyKt.lazy(ServiceLocatorSupplier.INSTANCE);
        this.cid = bundle.getString("COLLECTIONS_CID");
        this.catalogData = new MutableLiveData<>();
        this.collectionsData = new MutableLiveData<>();
        this.feeds = this.collectionsData;
        // Idle is set before any load so that the guard in loadCollections lets the first load
        // start.
        this.collectionsData.setValue(new Resource.Idle());
        this.catalogData.setValue(new Resource.Idle());
        if (!isOffline() && this.cid != null) {
            NewspaperFilter filter = NewspaperFilters.create();
            filter.cid = this.cid;
            this.catalogData.setValue(new Resource.Loading(null, false));
            // Results are observed on the main thread because the consumers call setValue.
            Single newspapers = this.publicationDataProvider.getValue().getNewspapers(filter).observeOn(AndroidSchedulers.mainThread());
            CatalogSuccessConsumer onSuccess = new CatalogSuccessConsumer<>(this);
            CatalogErrorConsumer onError = new CatalogErrorConsumer<>(this);
            ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
            newspapers.subscribe(observer);
            // Added so that onCleared cancels a lookup still running.
            this.disposables.add(observer);
        }
        String string = bundle.getString("COLLECTIONS_PROFILE_ID");
        ArrayList<Collection> parcelableArrayList = bundle.getParcelableArrayList("COLLECTIONS");
        // Both the profile id and the list must be present to skip the network; otherwise
        // loadCollections fetches them.
        if (string != null && parcelableArrayList != null) {
            CollectionList collectionSet = new CollectionList(parcelableArrayList);
            collectionSet.profileId = string;
            this.collectionsData.setValue(new Resource.Success(collectionSet, false));
        } else {
            loadCollections();
        }
    }

    /**
     * With cid "abc" this requests owner collections for "abc"; with null it fetches the profile's
     * shelves and runs CollectionFilter and then CollectionsMapper.
     */
    public final Single<CollectionList> fetchCollections(Service service, String cid) {
        Single shelves;
        Single lastCollections;
        if (cid != null) {
            lastCollections = PublicationRequests.getOwnerCollections(service, cid);
        } else {
            ServiceLocator serviceLocator = ServiceLocator.getInstance();
            // Shelves cache expires after one hour
            shelves = serviceLocator.taskRunner.fetchCollectionsTemporary(service, getConfig().profileId, 3600000L, true);
            lastCollections = shelves.map(new CollectionFilter<>(this)).map(CollectionsMapper.INSTANCE);
        }
        // Network work runs on the io scheduler, while results arrive on the main thread for the
        // setValue calls in the consumers.
        return lastCollections.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Fetches the collections of the service (of one cid, when given) into collectionsData: Loading,
     * then Success or the error. The returned load ends without error in either case. While a load
     * runs or after one succeeded, nothing new starts and the returned load ends at once.
     */
    public final io.reactivex.rxjava3.core.Completable loadFeeds(Service service, String cid) {
        // Idle or Error pass the guard, so unlike loadCollections this can retry after an Error
        // without a reset.
        Resource current = this.collectionsData.getValue();
        if (current instanceof Resource.Loading || current instanceof Resource.Success) {
            return io.reactivex.rxjava3.core.Completable.complete();
        }
        this.collectionsData.setValue(new Resource.Loading(null, false));
        // doOnError stores the Error before onErrorComplete drops it, so the failure shows in
        // collectionsData and feeds.
        return fetchCollections(service, cid)
                .doOnSuccess(new CollectionsSuccessConsumer<>(this))
                .doOnError(new CollectionsErrorConsumer<>(this))
                .ignoreElement()
                .onErrorComplete();
    }

    /**
     * Read from ServiceLocator on each call, so profileId and trendingCategory follow the current
     * settings.
     */
    public final AppConfig.CollectionsConfig getConfig() {
        return ServiceLocator.getInstance().getAppSettings().collections;
    }

    /**
     * Does nothing when there is no current service, leaving collectionsData Idle until a later
     * call.
     */
    public final void loadCollections() {
        Service service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
        if (service == null) {
            return;
        }
        // Only Idle starts a load; Loading, Success and Error return, which is why refresh resets
        // an Error first.
        if (this.collectionsData.getValue() instanceof Resource.Idle) {
            this.collectionsData.setValue(new Resource.Loading(null, false));
            this.disposables.add(fetchCollections(service, this.cid).subscribe(new CollectionsSuccessConsumer<>(this), new CollectionsErrorConsumer<>(this)));
        }
    }

    @Override
    public LiveData<Resource<Publication>> getCatalogData() {
        return this.catalogData;
    }

    @Override
    public LiveData<Resource<CollectionList>> getCollectionsData() {
        return this.collectionsData;
    }

    @Override
    public String getCid() {
        return this.cid;
    }

    @Override
    public boolean isOffline() {
        // Read on each call, not cached.
        return ServiceLocator.getInstance().getAppSettings().collections.offline;
    }

    @Override
    public void refresh() {
        // Success and Loading are left as they are, so refresh then does nothing.
        if (this.collectionsData.getValue() instanceof Resource.Error) {
            LiveDataUtils.reset(this.collectionsData);
        }
        loadCollections();
    }

    @Override
    protected void onCleared() {
        // Disposes before the superclass clears, so no consumer writes to LiveData afterwards.
        this.disposables.dispose();
        super.onCleared();
    }

    /**
     * Wraps the filtered list in a CollectionList tagged with the profile id from the app config.
     */
    public static final class CollectionsMapper<T, R> implements Function {

        public static final CollectionsMapper INSTANCE = new CollectionsMapper<>();

        @Override
        public Object apply(Object obj) {
            List it = (List) obj;
            CollectionList collectionSet = new CollectionList(it);
            // The profile id is read when each result is mapped, not when the request starts.
            collectionSet.profileId = ServiceLocator.getInstance().getAppSettings().collections.profileId;
            return collectionSet;
        }
    }
}
