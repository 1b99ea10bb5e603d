package collections2;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.q_2;

import catalog.PublicationDataProvider;

import cm.g_2;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import deviceid.AppConfig;

import app.core.Resource;

import data.CollectionsRequests;
import data.DataProviders;

import app.di2.ServiceLocator;

import catalog.NewspaperFilters;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

import livedata.LiveDataUtils;

import lookup.ConfigLookup;
import lookup.ServiceLookup;

import model.CollectionSet;

import vl.v_2;

import yl.h_2;

/**
 * Screen state for one collections page: the collection set and the catalog entry for cid, each
 * held as a Resource that starts Idle.
 */
public final class CollectionsViewModel extends AndroidViewModel implements CollectionsSource {

    public final xl.a_2 disposables;

    public final Lazy<PublicationDataProvider> publicationDataProvider;
    public final String cid;

    public final q_2<Resource<CollectionSet>> collectionsData;

    public final q_2<Resource<Publication>> catalogData;

    public static final class ServiceLocatorSupplier extends Lambda<PublicationDataProvider> implements Function0<PublicationDataProvider> {

        public static final ServiceLocatorSupplier INSTANCE = new ServiceLocatorSupplier();

        public ServiceLocatorSupplier() {
            super(0);
        }

        @Override
        public PublicationDataProvider invoke() {
            return DataProviders.getPublicationDataProvider("ServiceLocator.getInstance()");
        }
    }

    public CollectionsViewModel(Application application, Bundle bundle) {
        super(application);
        this.disposables = new xl.a_2();
        // The provider is resolved on first getValue(), which happens only when a catalog lookup
        // runs.
        this.publicationDataProvider = LazyKt.lazy(ServiceLocatorSupplier.INSTANCE);
        this.cid = bundle.getString("COLLECTIONS_CID");
        this.catalogData = new q_2<>();
        this.collectionsData = new q_2<>();
        // Both values must start Idle, because loadCollections starts a fetch only from Idle.
        this.collectionsData.l(new Resource.Idle());
        this.catalogData.l(new Resource.Idle());
        // The catalog lookup needs a cid and online mode; otherwise catalogData stays Idle.
        if (!isOffline() && this.cid != null) {
            NewspaperFilter filter = NewspaperFilters.create();
            filter.cid = this.cid;
            this.catalogData.l(new Resource.Loading(null, false, 3));
            v_2 newspapers = this.publicationDataProvider.getValue().getCategoryNewspapers(filter).p(wl.a_2.a());
            CatalogSuccessConsumer onSuccess = new CatalogSuccessConsumer<>(this);
            CatalogErrorConsumer onError = new CatalogErrorConsumer<>(this);
            g_2 observer = new g_2<>(onSuccess, onError);
            newspapers.c(observer);
            // The catalog request is tracked in the same container as the collections request.
            this.disposables.b(observer);
        }
        String string = bundle.getString("COLLECTIONS_PROFILE_ID");
        ArrayList<Collection> parcelableArrayList = bundle.getParcelableArrayList("COLLECTIONS");
        // A profile id and a collection list passed in the bundle are used as-is, with no request.
        // Both must be present, or the collections are loaded.
        if (string != null && parcelableArrayList != null) {
            CollectionSet collectionSet = new CollectionSet(parcelableArrayList);
            collectionSet.profileId = string;
            this.collectionsData.l(new Resource.Success(collectionSet, false, 2));
        } else {
            loadCollections();
        }
    }

    /**
     * With a cid, the collections come from the cid request; without one, they come from the
     * cached shelves, filtered and tagged with the configured profile id.
     */
    public final v_2<CollectionSet> fetchCollections(Service service, String cid) {
        v_2 shelves;
        v_2 lastCollections;
        if (cid != null) {
            lastCollections = CollectionsRequests.getCollections(service, cid);
        } else {
            ServiceLocator serviceLocator = ServiceLocator.getInstance();
            // Shelves cache expires after one hour
            shelves = serviceLocator.taskRunner.getShelvesCache(service, getConfig().profileId, 3600000L, true);
            lastCollections = shelves.o(new CollectionFilter<>(this)).o(CollectionsMapper.INSTANCE);
        }
        return lastCollections.z(rm.a_2.c).p(wl.a_2.a());
    }

    public final AppConfig.CollectionsConfig getConfig() {
        return ServiceLocator.getInstance().getAppSettings().collections;
    }

    /**
     * Does nothing when there is no current service. A fetch starts only from Idle, so a second
     * call during Loading or after Success never starts another request.
     */
    public final void loadCollections() {
        Service service = ServiceLookup.getCurrentService("ServiceLocator.getInstance()");
        if (service == null) {
            return;
        }
        if (this.collectionsData.d() instanceof Resource.Idle) {
            this.collectionsData.l(new Resource.Loading(null, false, 3));
            this.disposables.b(fetchCollections(service, this.cid).x(new CollectionsSuccessConsumer<>(this), new CollectionsErrorConsumer<>(this)));
        }
    }

    @Override
    public LiveData<Resource<Publication>> getCatalogData() {
        return this.catalogData;
    }

    @Override
    public LiveData<Resource<CollectionSet>> getCollectionsData() {
        return this.collectionsData;
    }

    @Override
    public String getCid() {
        return this.cid;
    }

    @Override
    public boolean isOffline() {
        return ConfigLookup.getAppConfig("ServiceLocator.getInstance()").collections.offline;
    }

    @Override
    public void refresh() {
        // Only an Error is reset. After Loading or Success, the following loadCollections does
        // nothing.
        if (this.collectionsData.d() instanceof Resource.Error) {
            LiveDataUtils.reset(this.collectionsData);
        }
        loadCollections();
    }

    /**
     * Wraps the filtered list in a CollectionSet tagged with the profile id from the app config.
     */
    public static final class CollectionsMapper<T, R> implements h_2 {

        public static final CollectionsMapper INSTANCE = new CollectionsMapper<>();

        @Override
        public Object apply(Object obj) {
            List it = (List) obj;
            CollectionSet collectionSet = new CollectionSet(it);
            collectionSet.profileId = ConfigLookup.getAppConfig("ServiceLocator.getInstance()").collections.profileId;
            return collectionSet;
        }
    }
}
