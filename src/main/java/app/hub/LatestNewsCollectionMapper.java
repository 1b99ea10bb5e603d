/*
 * Maps a CollectionList to a title string. It scans for the first collection whose id is
 * "latest-news" and returns the latestNewsTitle given to the constructor when one exists, or an
 * empty string when none does.
 */
package app.hub;

import collections.CollectionList;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.rxjava3.functions.Function;

public final class LatestNewsCollectionMapper<T, R> implements Function {
    public final String latestNewsTitle;

    public LatestNewsCollectionMapper(String latestNewsTitle) {
        this.latestNewsTitle = latestNewsTitle;
    }

    @Override
    public Object apply(Object o) {
        ArrayList collections = (CollectionList) o;
        Object found = null;
        Iterator iterator = collections.iterator();

        while (iterator.hasNext()) {
            Object next = iterator.next();
            Collection collection = (Collection) next;
            // areEqual is null-safe, so a collection with a null id just doesn't match.
            boolean isLatestNews = Intrinsics.areEqual(collection.id, "latest-news");
            if (isLatestNews) {
                found = next;
                break;
            }
        }

        // Only presence matters, and the found collection itself is never returned. For ids [a,
        // latest-news] the result is latestNewsTitle, while for [a, b] it is "".
        boolean valueObj = (((Collection) found) != null);
        String collectionName;
        if (valueObj) {
            collectionName = latestNewsTitle;
        } else if (!valueObj) {
            collectionName = "";
        } else {
            throw new NoWhenBranchMatchedException();
        }

        return collectionName;
    }
}
