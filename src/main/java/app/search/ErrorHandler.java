/*
 * Rx error consumer that turns a failure into a Resource.Error posted on the data source's
 * newspapersResult LiveData, using the throwable's message as the error text.
 */
package app.search;

import app.core.Resource;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.functions.Consumer;

public final class ErrorHandler<T> implements Consumer {
    public final SearchDataSource repository;

    public ErrorHandler(SearchDataSource repository) {
        this.repository = repository;
    }

    @Override
    public void accept(Object o) {
        Throwable error = (Throwable) o;
        Intrinsics.checkNotNullParameter(error, "error");
        androidx.lifecycle.MutableLiveData liveData = this.repository.newspapersResult;
        String msg = error.getMessage();
        // A throwable without a message still produces an Error, with an empty text instead of
        // null.
        if (msg == null) {
            msg = "";
        }
        Resource.Error errorResult = new Resource.Error<>(msg, false, null, false);
        // LiveData.setValue must run on the main thread, so this consumer has to be observed
        // there.
        liveData.setValue(errorResult);
    }
}
