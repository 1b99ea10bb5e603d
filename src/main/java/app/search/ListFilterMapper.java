/*
 * Rx mapping function that sorts an incoming newspaper list by the sort type of the filter held in
 * the NewspaperFilterMapper, reading that sort type on every apply so later filter changes take
 * effect.
 */
package app.search;

import catalog.NewspaperFilters;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import io.reactivex.rxjava3.functions.Function;

public final class ListFilterMapper<T, R> implements Function {

    public final NewspaperFilterMapper repository;
    public ListFilterMapper(NewspaperFilterMapper repository) {
        this.repository = repository;
    }

    @Override
    public Object apply(Object o) {
        List list = (List) o;
        Intrinsics.checkNotNullParameter(list, "");
        return NewspaperFilters.sortedNewspapersWithDefaults(list, this.repository.$filter.getSortType(), null, 2);
    }
    }
