/*
 * Recomputes the mediator's value when this source changes: combiner gets liveData's current value
 * first and the changed value second, the opposite order from MediatorUpdater, which passes the
 * changed value first.
 */
package ui.observers;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.MediatorLiveData;

public final class SourceUpdater<T> implements Observer<Object> {
    public final LiveData liveData;
    public final MediatorLiveData mediator;
    public final kotlin.jvm.functions.Function2 combiner;

    @Override
    public final void onChanged(Object value) {
        mediator.setValue(combiner.invoke(liveData.getValue(), value));
    }

    public SourceUpdater(LiveData liveData, MediatorLiveData mediator, kotlin.jvm.functions.Function2 combiner) {
        this.liveData = liveData;
        this.mediator = mediator;
        this.combiner = combiner;
    }
}
