/*
 * Forwards each value from an RxJava stream into a MutableLiveData through postValue, which lets
 * this consumer run off the main thread.
 */
package app.article;

import io.reactivex.rxjava3.functions.Consumer;

public final class LiveDataForwarder implements Consumer {
    public final int kind;

    public final androidx.lifecycle.MutableLiveData liveData;

    @Override
    public final void accept(Object t) {
        this.liveData.postValue(t);
    }

    public LiveDataForwarder(androidx.lifecycle.MutableLiveData liveData, int i) {
        this.kind = i;
        this.liveData = liveData;
    }
}
