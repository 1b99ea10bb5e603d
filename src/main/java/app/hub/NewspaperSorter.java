/*
 * Sorts a loaded publication list in place, with a comparator chosen by the useCustomOrder
 * setting. loadRelatedNewspapers runs it in doOnSuccess, so the following map step sees the sorted
 * list.
 */
package app.hub;

import app.di2.ServiceLocator;

import java.util.List;
import io.reactivex.rxjava3.functions.Consumer;

public final class NewspaperSorter<T> implements Consumer {
    public static final NewspaperSorter INSTANCE = new NewspaperSorter<>();

    @Override
    public void accept(Object o) {
        List l = (List) o;
        if (ServiceLocator.getInstance().getAppSettings().publications.useCustomOrder) {
            // Lists of zero or one element are left untouched.
            if (l.size() > 1)
                kotlin.collections.CollectionsKt.sortWith(l, new NewspaperOrderComparator<>());
        } else {
            if (l.size() > 1)
                kotlin.collections.CollectionsKt.sortWith(l, new SortOrderComparator<>());
        }
    }
}
