/*
 * Serves pages of books from a remote search to the Paging library. loadInitial asks for offset 0
 * and reports its state through the progress LiveData: Loading when subscribed, then Success or an
 * error message. loadAfter requests from the page key and lets RangeLoadConsumer hand on the next
 * key, while loadBefore does nothing, so paging only moves forward. Both loads build their request
 * through fetchBooks and add their observers to the shared CompositeDisposable, so the owner can
 * cancel pending requests.
 */
package app.book.model;

import android.app.Application;

import app.catalog.BookServiceOptions;
import app.catalog.BookServicesConfig;
import app.catalog.JsonObjectParser;
import app.core.Resource;
import logging.Logger2;
import app.di2.ServiceLocator;

import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.thanthi.dtnext.dtnextapplication.R;

import androidx.paging.PageKeyedDataSource;

import java.util.List;
import java.util.Objects;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleSource;
import io.reactivex.rxjava3.internal.operators.single.SingleJust;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.observers.ConsumerSingleObserver;

public class BookSearchDataSource extends PageKeyedDataSource<Integer, Book> {

    public final String query;
    public final Integer genreId;
    public final CompositeDisposable subscription;
    public final Application application;
    public final androidx.lifecycle.MutableLiveData<Resource<Void>> progress;

    public BookSearchDataSource(
            String query,
            Integer genreId,
            CompositeDisposable subscription,
            Application application,
            androidx.lifecycle.MutableLiveData<Resource<Void>> progress) {
        this.query = query;
        this.genreId = genreId;
        this.subscription = subscription;
        this.application = application;
        this.progress = progress;
    }

    @Override
    public void loadInitial(PageKeyedDataSource.LoadInitialParams<Integer> params, PageKeyedDataSource.LoadInitialCallback<Integer, Book> callback) {
        SingleSource<BookPagedResult> source = fetchBooks(query, 0, params.requestedLoadSize);
        // Loading is posted from the subscribe hook, before the request can answer, so a later
        // Success or Error replaces it.
        Consumer<Disposable> onSubscribe = disposable -> progress.postValue(new Resource.Loading<>(null, false));
        Consumer<BookPagedResult> onSuccess = bookPagedResult -> {
            final List<Book> books = bookPagedResult.items;

            // A null items list posts the unexpected-error message and returns without calling the
            // callback.
            if (books == null) {
                Logger2.logMessage("Books", "Empty books list");
                final String s = application.getString(R.string.error_unexpected_error);
                progress.postValue(new Resource.Error<>(s, false, null, false));
                return;
            }

            // A null previous key means there is no page before this one. The next key is the
            // count received, so 20 books make loadAfter start at offset 20.
            callback.onResult(books, null, books.size());
            progress.postValue(new Resource.Success<>(null, false));
        };
        // Request or parsing failures post the server-contact message and the callback is not
        // called, so the list gets no first page.
        Consumer<Throwable> onError = throwable -> {
            Logger2.logError("Books", throwable);
            final String s = application.getString(R.string.error_contacting_server);
            progress.postValue(new Resource.Error<>(s, false, null, false));
        };
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(onSuccess, onError);
        Objects.requireNonNull(observer, "observer is null");
        // Subscribe with the progress update running first, wrapping unexpected failures
        try {
            new io.reactivex.rxjava3.internal.operators.single.SingleDoOnSubscribe<>(source, onSubscribe).subscribe(observer);
        } catch (NullPointerException e) {
            // A NullPointerException or a fatal error is rethrown unchanged. Any other throwable
            // from subscribing is rethrown wrapped in a NullPointerException, with the original as
            // its cause.
            throw e;
        } catch (Throwable e) {
            io.reactivex.rxjava3.exceptions.Exceptions.throwIfFatal(e);
            NullPointerException npe = new NullPointerException("subscribeActual failed");
            npe.initCause(e);
            throw npe;
        }
        // The observer is itself a Disposable, so disposing the shared container cancels this
        // load.
        subscription.add(observer);
    }

    @Override
    public void loadBefore(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, Book> callback) {}

    @Override
    public void loadAfter(PageKeyedDataSource.LoadParams<Integer> params, PageKeyedDataSource.LoadCallback<Integer, Book> callback) {
        // Like e, failures here post the server-contact error to progress.
        Single<BookPagedResult> books = fetchBooks(query, params.key, params.requestedLoadSize);
        Consumer<Throwable> onError = throwable -> {
            Logger2.logError("Books", throwable);
            final String s = application.getString(R.string.error_contacting_server);
            progress.postValue(new Resource.Error<>(s, false, null, false));
        };
        // RangeLoadConsumer delivers the page and works out the next key. loadAfter posts no
        // Loading or Success state.
        ConsumerSingleObserver observer = new ConsumerSingleObserver<>(new RangeLoadConsumer<>(callback, params), onError);
        books.subscribe(observer);
        subscription.add(observer);
    }

    public final Single<BookPagedResult> fetchBooks(String query, int offset, int limit) {
        final Service service = ServiceLocator.getInstance().getReviewProvider().getCurrent();
        // With no current service, no request is made and a result built from two nulls is emitted
        // at once.
        if (service == null) {
            return new SingleJust<>(new BookPagedResult(null, null));
        }

        final BookServicesConfig config = new BookServicesConfig(new BookServiceOptions(limit));
        final Integer genreId = this.genreId;
        final ServiceRequest request = new ServiceRequest(BookServicesConfig.BOOK_SERVICES_URL, service, "v1/books");
        request.uriBuilder.appendQueryParameter("q", query);
        request.uriBuilder.appendQueryParameter("offset", String.valueOf(offset));
        request.uriBuilder.appendQueryParameter("limit", String.valueOf(config.resourceUrls.limit));

        // genreId is sent only when set, so a null genre leaves that filter off the request.
        if (genreId != null) {
            request.uriBuilder.appendQueryParameter("genreId", String.valueOf(genreId.intValue()));
        }

        // JsonObjectParser.INSTANCE maps the response to a BookPagedResult. Request failures reach
        // the subscriber's error consumer.
        return request.execute()
            .map(JsonObjectParser.INSTANCE);
    }
}
