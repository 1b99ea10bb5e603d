package ui.observers;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.p_2;

public final class SourceUpdater<T> implements Observer<Object> {
    public final LiveData liveData;
    public final p_2 mediator;
    public final hn.p_2 combiner;

    @Override
    public final void onChanged(Object value) {
        // The changed value goes second here, the reverse of MediatorUpdater, so the same combiner
        // can serve both observers.
        mediator.l(combiner.l(liveData.d(), value));
    }

    public SourceUpdater(LiveData liveData, p_2 mediator, hn.p_2 combiner) {
        this.liveData = liveData;
        this.mediator = mediator;
        this.combiner = combiner;
    }
}
