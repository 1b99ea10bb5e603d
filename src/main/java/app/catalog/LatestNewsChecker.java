/*
 * Checks whether a publication owner's collections include one with id "latest-news" and reports
 * the result as a (cid, found) pair for the publication given at construction.
 */
package app.catalog;

import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.Iterator;
import java.util.Objects;

import io.reactivex.rxjava3.functions.Function;
import collections.CollectionList;
import kotlin.Pair;

public final class LatestNewsChecker<T, R>
        implements Function<CollectionList, Pair<String, Boolean>> {
    public final Publication newspaper;

    public LatestNewsChecker(Publication newspaper) {
        this.newspaper = newspaper;
    }

    @Override
    public Pair<String, Boolean> apply(CollectionList collections) {
        String cid = this.newspaper.cid;
        Boolean found;
        Iterable list = (Iterable)collections;
        Iterator iterator = list.iterator();

        while(true) {
            Object match;
            Collection it;
            // The inner loop advances until an element's id equals "latest-news" or the iterator
            // runs out; the outer loop never repeats because its body always returns.
            do {
                if (!iterator.hasNext()) {
                    match = null;
                    break;
                }

                match = iterator.next();
                it = (Collection)match;
            } while(!Objects.equals(it.id, "latest-news"));

            // An empty list, such as the fallback from LatestNewsFetcher, gives found = false.
            if (match != null) {
                found = true;
            } else {
                found = false;
            }

            return new Pair(cid, found);
        }
    }
}
