package library;

import app.book.model.BookGenre;

import e7.p_2;

import hm.v_2;

import java.util.ArrayList;
import java.util.List;

/**
 * Puts the parent genre first, flagged TRUE, then each child flagged FALSE in loaded order. For a
 * parent with children A and B the result is [(parent,true),(A,false),(B,false)]. With no
 * children, only the parent entry remains.
 */
public final class LoadedGenresMapper<T, R> implements yl.h_2 {
    public final BookGenre allGenre;

    public LoadedGenresMapper(BookGenre bookGenre) {
        this.allGenre = bookGenre;
    }

    @Override
    public Object apply(Object o) {
        Iterable loadedGenres = (List) o;
        p_2.e(loadedGenres, "loadedGenres");
        ArrayList arrayList = new ArrayList<>();
        arrayList.add(new vm.g_2(this.allGenre, Boolean.TRUE));
        ArrayList childEntries = new ArrayList<>(wm.m_2.s(loadedGenres, 10));
        for (BookGenre genre : (Iterable<BookGenre>) loadedGenres) {
            childEntries.add(new vm.g_2(genre, Boolean.FALSE));
        }
        arrayList.addAll(childEntries);
        return new v_2<>(arrayList);
    }
}
