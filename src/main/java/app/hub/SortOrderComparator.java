/*
 * Compares the Integer order of two publications with the arguments swapped, so larger order
 * values come first.
 */
package app.hub;

import com.evsanor.pressreader.android.core.catalog.Publication;

import kotlin.jvm.internal.Intrinsics;

import java.util.Comparator;

/**
 * Orders publications by their order value, highest first.
 */
public final class SortOrderComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T first, T second) {
        Publication publication = (Publication) second;
        Intrinsics.checkNotNullExpressionValue(publication, "it");
        Integer order = publication.order;
        publication = (Publication) first;
        Intrinsics.checkNotNullExpressionValue(publication, "it");
        // Example: orders 3 and 7 give compareValues(7, 3) > 0, so 7 comes first. compareValues
        // puts null below any number, so a null order sorts last.
        return kotlin.comparisons.ComparisonsKt.compareValues(order, publication.order);
    }
}
