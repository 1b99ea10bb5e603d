package app.search;

import catalog.NewspaperFilters;

import e7.p_2;

import java.util.List;

import yl.h_2;

public final class ListFilterMapper<T, R> implements h_2 {

    public final NewspaperFilterMapper repository;
    public ListFilterMapper(NewspaperFilterMapper repository) {
        this.repository = repository;
    }

    @Override
    public Object apply(Object o) {
        List list = (List) o;
        p_2.e(list, "");
        return NewspaperFilters.filter(list, this.repository.filter.type, null, 2);
    }
    }
