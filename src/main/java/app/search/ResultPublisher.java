/*
 * Rx success consumer that wraps a newspaper list in Resource.Success and posts it to the data
 * source's newspapersResult LiveData, the counterpart of ErrorHandler on the same LiveData.
 */
package app.search;

import app.core.Resource;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import io.reactivex.rxjava3.functions.Consumer;

public final class ResultPublisher<T> implements Consumer {
    public final SearchDataSource repository;

    public ResultPublisher(SearchDataSource repository) {
        this.repository = repository;
    }

    @Override
    public void accept(Object o) {
        List response = (List) o;
        androidx.lifecycle.MutableLiveData liveData = this.repository.newspapersResult;
        // A null response fails this check before anything is posted.
        Intrinsics.checkNotNullExpressionValue(response, "response");

        Resource.Success success = new Resource.Success<>(response, false);
        liveData.setValue(success);
    }
    }
