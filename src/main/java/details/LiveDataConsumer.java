package details;

import androidx.lifecycle.MutableLiveData;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Hands each value on to a LiveData of an article view (kind names which one: 0 account events,
 * 1 font changes, 2 the paywall state). Values arrive on the main thread.
 */
public final class LiveDataConsumer implements Consumer<Object> {
    public final MutableLiveData liveData;
    public final int kind;

    public LiveDataConsumer(MutableLiveData liveData, int kind) {
        this.liveData = liveData;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        liveData.setValue(value);
    }
}
