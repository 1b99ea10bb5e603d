package app.hub;

import com.evsanor.pressreader.android.core.catalog.Publication;

import e7.Intrinsics;

import java.util.Comparator;

/**
 * Orders publications by their order value, highest first.
 */
public final class SortOrderComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T first, T second) {
        // Second's order goes before first's, which gives highest first. Swapping them would sort
        // lowest first.
        Publication publication = (Publication) second;
        Intrinsics.d(publication, "it");
        Integer order = publication.order;
        publication = (Publication) first;
        Intrinsics.d(publication, "it");
        return ym.a_2.a(order, publication.order);
    }
}
