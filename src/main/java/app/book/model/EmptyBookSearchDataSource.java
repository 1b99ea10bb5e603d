package app.book.model;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.core.Resource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Data source that loads nothing; used for an empty query.
 */
public final class EmptyBookSearchDataSource extends BookSearchDataSource {

    public EmptyBookSearchDataSource(String query,
                                     Integer genreId,
                                     CompositeDisposable subscription,
                                     Application application,
                                     MutableLiveData<Resource<Void>> progress) {
        super(query, genreId, subscription, application, progress);
    }

    /**
     * None of these overrides calls fetchBooks, the callback or progress, so progress keeps
     * whatever state it last had.
     */
    @Override
    public void c(i1.q_2.d_2<Integer> params,
                  i1.q_2.a_2<Integer, Book> callback) {
        /* no-op */
    }

    @Override
    public void d(i1.q_2.d_2<Integer> params,
                  i1.q_2.a_2<Integer, Book> callback) {
        /* no-op */
    }

    @Override
    public void e(i1.q_2.c_2<Integer> params,
                  i1.q_2.b_2<Integer, Book> callback) {
        /* no-op */
    }
}
