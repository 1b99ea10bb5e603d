/*
 * Fetches a publication's owner collections and maps them through LatestNewsChecker to a (cid,
 * hasLatestNews) pair.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.catalog.Publication;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.core.Single;
import collections.CollectionList;

public final class LatestNewsFetcher<T, R> implements Function<Publication, Object> {
    public final Service service;

    public LatestNewsFetcher(Service service) {
        this.service = service;
    }

    @Override
    public Object apply(Publication newspaper) {
        Single collections = PublicationRequests.getOwnerCollections(this.service, newspaper.cid);
        // Any failure is replaced by an empty CollectionList, so the result is (cid, false)
        // instead of an error.
        return collections.onErrorReturnItem(new CollectionList(0, 0))
                .toObservable()
                .map(new LatestNewsChecker(newspaper));
    }
}
