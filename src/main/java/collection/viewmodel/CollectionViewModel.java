/*
 * Backs a collection screen from the collection, profile id and cid in the Bundle. Three live data
 * values start Idle and are filled by separate consumer classes that write these public fields. A
 * signed-out user with a cid gets the first publication for that cid. A given profile id is posted
 * at once; otherwise, with a cid, loadCollection looks up the owner profile. Its consumer posts
 * the id and, for signed-out users, loads the owner's other collections.
 */
package collection.viewmodel;

import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.catalog.PublicationRequests;

import app.core.Resource;

import app.di2.ServiceLocator;

import catalog.NewspaperFilters;

import collections.CollectionList;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.NewspaperFilter;
import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import kotlin.Lazy;
import kotlin.LazyKt;

import repository.PublicationRepository;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class CollectionViewModel extends AndroidViewModel implements CollectionViewModelContract {

    /**
     * Bundle keys read by the constructor.
     */
    private static final String COLLECTION_ARG = "COLLECTION";
    private static final String COLLECTION_PROFILE_ID_ARG = "COLLECTION_PROFILE_ID";
    private static final String CID_ARG = "CID";

    /**
     * Every subscription is added here and cleared in onCleared, so no consumer writes to live
     * data after the view model is cleared.
     */
    public final CompositeDisposable disposables = new CompositeDisposable();

    /**
     * Resolved on first getValue, then cast to PublicationRepository for the publication fetch.
     */
    public final Lazy services = LazyKt.lazy(ServiceProvider.INSTANCE);

    public Collection collection;
    public String profileId;
    public String cid;

    public final MutableLiveData<Resource<Publication>> _catalogLiveData;
    public final MutableLiveData<Resource<String>> _profileIdLiveData;
    public final MutableLiveData<Resource<CollectionList>> _collectionsLiveData;

    public CollectionViewModel(Application application, Bundle state) {
        super(application);
        Collection parcelable = state.getParcelable(COLLECTION_ARG);
        // A missing collection gets a default id, so collection is never null and
        // RemoveCollectionConsumer can always compare against its id.
        if (parcelable == null) {
            parcelable = new Collection();
            parcelable.id = "latest-news";
        }
        collection = parcelable;
        profileId = state.getString(COLLECTION_PROFILE_ID_ARG);
        cid = state.getString(CID_ARG);

        _catalogLiveData = new MutableLiveData<>();
        _profileIdLiveData = new MutableLiveData<>();
        _collectionsLiveData = new MutableLiveData<>();

        // The Idle start matters: loadCollection only starts a request while the profile id live
        // data is Idle.
        _catalogLiveData.setValue(new Resource.Idle<>());
        _profileIdLiveData.setValue(new Resource.Idle<>());
        _collectionsLiveData.setValue(new Resource.Idle<>());

        if (!isSignedIn() && cid != null) {
            NewspaperFilter filter = NewspaperFilters.createAllFilter();
            filter.cid = cid;
            _catalogLiveData.setValue(new Resource.Loading<>(null, false));
            // Results are observed on the main thread because the consumers call setValue, which
            // LiveData requires there.
            disposables.add(((PublicationRepository) services.getValue()).fetch(filter).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new FirstCollectionConsumer(this), new CollectionErrorConsumer(this)));
        }

        // A null or empty profile id with no cid loads nothing, and the profile id live data stays
        // Idle.
        if (profileId == null || profileId.length() == 0) {
            if (cid != null) {
                loadCollection();
            }
        } else {
            _profileIdLiveData.setValue(new Resource.Success<>(profileId, false));
        }
    }

    @Override
    public LiveData<Resource<Publication>> getCatalogLiveData() {
        return _catalogLiveData;
    }

    @Override
    public LiveData<Resource<String>> getProfileIdLiveData() {
        return _profileIdLiveData;
    }

    @Override
    public LiveData<Resource<CollectionList>> getCollectionsLiveData() {
        return _collectionsLiveData;
    }

    @Override
    public Collection getCollection() {
        return collection;
    }

    @Override
    public String getCid() {
        return cid;
    }

    @Override
    public void onCleared() {
        disposables.clear();
    }

    @Override
    public void refresh() {
        // A passed profile id skips the owner lookup, as in the constructor.
        if (profileId != null && profileId.length() != 0) {
            return;
        }
        // Back to Idle so the guard in loadCollection lets a new lookup start. A leftover Success
        // or Error would block it.
        _profileIdLiveData.setValue(new Resource.Idle<>());
        loadCollection();
    }

    public final void loadCollection() {
        Service service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
        // With no current service nothing is requested and the live data keeps its value.
        if (service != null) {
            // Any Loading, Success or Error value skips the request, which stops duplicate
            // lookups.
            if (_profileIdLiveData.getValue() instanceof Resource.Idle) {
                _profileIdLiveData.setValue(new Resource.Loading<>(null, false));
                disposables.add(
                        PublicationRequests.getOwnerProfile(service, cid == null ? "" : cid)
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(
                                        new ProfileCollectionConsumer(this, service),
                                        new ProfileErrorConsumer(this)
                                )
                );
            }
        }
    }

    @Override
    public boolean isSignedIn() {
        return ServiceLocator.getInstance().getReviewProvider().getCurrent() != null && ServiceLocator.getInstance().getReviewProvider().getCurrent().isSignedIn();
    }
}
