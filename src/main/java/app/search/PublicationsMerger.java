/*
 * Builds a PublicationsSearchResult from a page of publications. Each one is looked up by cid in
 * the ServiceResult, and entries without a match are dropped. Matches already in $items are
 * skipped, and the rest are appended after $items. The combined list becomes the newspapers
 * Success, the other lists are empty and the filter comes from the owner.
 */
package app.search;

import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import app.core.Resource;
import app.data.newspaper.ServiceResult;
import io.reactivex.rxjava3.functions.Function;

public final class PublicationsMerger<T, R> implements Function {
    public final PublicationsViewModel $owner;
    public final List $items;

    @Override
    public Object apply(Object o) {
        Iterable publications = (List) o;
        Intrinsics.checkNotNullParameter(publications, "publications");
        ArrayList list = new ArrayList<>();
        for (app.publication.Publication item : (Iterable<app.publication.Publication>) publications) {
            Publication refreshedPublication = ((ServiceResult) this.$owner.serviceLocator.getValue()).findPublication(item.cid);
            if (refreshedPublication != null) {
                list.add(refreshedPublication);
            }
        }
        ArrayList list2 = new ArrayList<>();
        for (Object next : list) {
            Publication publication = (Publication) next;
            // contains relies on equals, so for example items A, B and refreshed B, C give A, B,
            // C.
            if (!$items.contains(publication)) {
                list2.add(next);
            }
        }
        ArrayList list3 = new ArrayList<>();
        list3.addAll($items);
        list3.addAll(list2);
        EmptyList empty = EmptyList.INSTANCE;
        return new PublicationsSearchResult(this.$owner.filter, new Resource.Success(list3, false), empty, empty, empty, null, null);
    }

    public PublicationsMerger(PublicationsViewModel owner, List items) {
        $owner = owner;
        $items = items;
    }
}
