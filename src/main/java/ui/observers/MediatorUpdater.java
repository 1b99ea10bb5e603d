package ui.observers;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.p_2;

public final class MediatorUpdater<T> implements Observer<T> {
    public final p_2 mediator;
    public final hn.p_2 combiner;
    public final LiveData liveData;

    @Override
    public final void onChanged(T value) {
        // The changed value is the first argument to combiner and the result of liveData.d() the
        // second.
        mediator.l(combiner.l(value, liveData.d()));
    }

    public MediatorUpdater(p_2 mediator, hn.p_2 combiner, LiveData liveData) {
        this.mediator = mediator;
        this.combiner = combiner;
        this.liveData = liveData;
    }
}
