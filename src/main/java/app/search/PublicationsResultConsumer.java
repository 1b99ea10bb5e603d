/*
 * Publishes a merged publications result to results while it still holds the Loading captured for
 * that search. hasMore is true when the merged list is longer than $items: 20 earlier items and 25
 * merged give true, while a page that adds nothing gives false.
 */
package app.search;

import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.publications.model.PublicationsSearchResult;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import app.core.Resource;
import io.reactivex.rxjava3.functions.Consumer;

public final class PublicationsResultConsumer<T> implements Consumer {
    public final PublicationsViewModel $owner;
    public final Resource.Loading $previous;
    public final List $items;

    @Override
    public void accept(Object o) {
        PublicationsSearchResult result = (PublicationsSearchResult) o;
        if (Intrinsics.areEqual($owner.results.getValue(), $previous)) {
            List<Publication> list = (List) result.getNewspapers().getData();
            // A null newspapers list counts as size 0, so hasMore is then false.
            boolean hasMore = (list != null ? list.size() : 0) > $items.size();
            $owner.results.setValue(new Resource.Success<>(result, hasMore));
        }
    }

    public PublicationsResultConsumer(PublicationsViewModel owner, Resource.Loading previous, List items) {
        $owner = owner;
        $previous = previous;
        $items = items;
    }
}
