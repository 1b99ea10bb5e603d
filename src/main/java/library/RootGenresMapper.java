package library;

import e7.p_2;

import hm.r_2;

import java.util.List;

public final class RootGenresMapper<T, R> implements yl.h_2 {
    public static final RootGenresMapper INSTANCE = new RootGenresMapper<>();

    @Override
    public Object apply(Object o) {
        // Passes the root list on, wrapped for per-genre loading. A null list fails the check.
        List rootGenres = (List) o;
        p_2.e(rootGenres, "rootGenres");
        return new r_2<>(rootGenres);
    }
}
