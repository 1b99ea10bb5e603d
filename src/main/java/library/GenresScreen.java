package library;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.q_2;

import app.book.model.Book;

import app.book.model.BookGenre;

import app.core.Resource;

import i1.t_2;

import java.util.List;

/**
 * What the genre screen reads. Each genre is paired with a flag, TRUE only for the parent entry
 * LoadedGenresMapper puts first.
 */
public interface GenresScreen {
    LiveData<List<vm.g_2<BookGenre, Boolean>>> getGenres();

    void search(String str);

    LiveData<Resource<Void>> getNetworkState();

    q_2<GenresScreen> getNavigation();

    LiveData<t_2<Book>> getPagedLicenses();

    xl.a_2 getDisposables();

}
