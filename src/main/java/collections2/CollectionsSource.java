/*
 * Read side of a collections screen: catalog and collections states as LiveData, the cid, the
 * offline flag and a refresh trigger.
 */
package collections2;

import androidx.lifecycle.LiveData;

import com.evsanor.pressreader.android.core.catalog.Publication;

import app.core.Resource;

import collections.CollectionList;

public interface CollectionsSource {
    LiveData<Resource<Publication>> getCatalogData();

    LiveData<Resource<CollectionList>> getCollectionsData();

    String getCid();

    boolean isOffline();

    void refresh();
}
