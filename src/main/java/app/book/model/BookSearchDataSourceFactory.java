/*
 * Makes the data source for one search and keeps it: the first create call builds it, and later
 * calls return that same instance. All inputs are fixed at construction and handed to the source
 * unchanged.
 */
package app.book.model;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import app.core.Resource;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

public final class BookSearchDataSourceFactory extends androidx.paging.DataSource.Factory<Integer, Book> {

    public final String query;
    public final Integer genreId;
    public final CompositeDisposable subscription;
    public final Application application;
    public final MutableLiveData<Resource<Void>> progress;
    public final boolean emptyQueryOnly;
    /**
     * Null until the first create call. Because create is synchronized, concurrent first calls
     * share one instance.
     */
    public BookSearchDataSource cachedSource;

    public BookSearchDataSourceFactory(String query,
                                       Integer genreId,
                                       CompositeDisposable subscription,
                                       Application application,
                                       MutableLiveData<Resource<Void>> progress,
                                       boolean emptyQueryOnly) {
        super();
        this.query = query;
        this.genreId = genreId;
        this.subscription = subscription;
        this.application = application;
        this.progress = progress;
        this.emptyQueryOnly = emptyQueryOnly;
    }

    @Override
    public synchronized androidx.paging.DataSource<Integer, Book> create() {
        // The empty-query source is chosen only when emptyQueryOnly is set and query has length 0.
        // query is read only when emptyQueryOnly is true, so it must be non-null then. Example:
        // with emptyQueryOnly false, a BookSearchDataSource is built whatever the query.
        cachedSource = (this.cachedSource == null)
            ? ((this.emptyQueryOnly && (query.length() == 0)))
                ? new EmptyBookSearchDataSource(this.query, this.genreId, this.subscription, this.application, this.progress)
                : new BookSearchDataSource(this.query, this.genreId, this.subscription, this.application, this.progress)
            : this.cachedSource;

        return this.cachedSource;
    }
}
