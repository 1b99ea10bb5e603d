/*
 * A BookSearchDataSource whose three load methods are empty overrides, so it makes no request,
 * invokes no callback and posts nothing to progress.
 */
package app.book.model;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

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
        // Takes the same arguments as a real source, so the factory can build either kind with
        // identical inputs.
        super(query, genreId, subscription, application, progress);
    }

    @Override
    public void loadAfter(PageKeyedDataSource.LoadParams<Integer> params,
                  PageKeyedDataSource.LoadCallback<Integer, Book> callback) {
        /* no-op */
    }

    @Override
    public void loadBefore(PageKeyedDataSource.LoadParams<Integer> params,
                  PageKeyedDataSource.LoadCallback<Integer, Book> callback) {
        /* no-op */
    }

    /**
     * Without the initial callback, the paged list gets no first page and no next key, so
     * loadAfter is never reached through it.
     */
    @Override
    public void loadInitial(PageKeyedDataSource.LoadInitialParams<Integer> params,
                  PageKeyedDataSource.LoadInitialCallback<Integer, Book> callback) {
        /* no-op */
    }
}
