/*
 * Read side of a collection view model. It exposes Resource live data for a catalog publication,
 * the owner's collections and the profile id, plus refresh and sign-in checks.
 */
package collection.viewmodel;

import androidx.lifecycle.LiveData;

import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import app.core.Resource;

import collections.CollectionList;

public interface CollectionViewModelContract {

    LiveData<Resource<Publication>> getCatalogLiveData();

    LiveData<Resource<CollectionList>> getCollectionsLiveData();

    LiveData<Resource<String>> getProfileIdLiveData();

    String getCid();

    void refresh();

    boolean isSignedIn();

    Collection getCollection();

}
