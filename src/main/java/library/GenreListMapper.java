package library;

import e7.p_2;

import hm.v_2;

import java.util.List;

public final class GenreListMapper<T, R> implements yl.h_2 {
    public static final GenreListMapper INSTANCE = new GenreListMapper<>();

    @Override
    public Object apply(Object o) {
        // Passes the list on, wrapped for the next stage. A null list fails the check.
        List it = (List) o;
        p_2.e(it, "it");
        return new v_2<>(it);
    }
}
