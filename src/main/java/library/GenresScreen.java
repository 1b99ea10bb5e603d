/*
 * The contract a genre screen's view model meets. It exposes the genre rows, takes search text,
 * provides paged books with their loading state, holds a navigation target and owns the
 * disposables that the screen's work is tied to.
 */
package library;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.book.model.Book;

import app.book.model.BookGenre;

import app.core.Resource;

import androidx.paging.PagedList;

import java.util.List;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public interface GenresScreen {
    LiveData<List<kotlin.Pair<BookGenre, Boolean>>> getGenres();

    void search(String str);

    LiveData<Resource<Void>> getNetworkState();

    MutableLiveData<GenresScreen> getNavigation();

    LiveData<PagedList<Book>> getPagedLicenses();

    CompositeDisposable getDisposables();

}
