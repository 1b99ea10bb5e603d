package ui.observers;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;

public final class MediatorUpdater<T> implements Observer<T> {
    public final MediatorLiveData mediator;
    public final kotlin.jvm.functions.Function2 combiner;
    public final LiveData liveData;

    @Override
    public final void onChanged(T value) {
        // The changed value is the first argument to combiner and the result of liveData.getValue() the
        // second.
        mediator.setValue(combiner.invoke(value, liveData.getValue()));
    }

    public MediatorUpdater(MediatorLiveData mediator, kotlin.jvm.functions.Function2 combiner, LiveData liveData) {
        this.mediator = mediator;
        this.combiner = combiner;
        this.liveData = liveData;
    }
}
