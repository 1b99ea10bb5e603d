/*
 * Callback for a value-or-error pair. A non-null value, cast to Long, is passed to the counter's
 * update, and any error is ignored.
 */
package app.media;

import app.counters.ValueCounter;
import io.reactivex.rxjava3.functions.BiConsumer;

public final class ValueCounterConsumer<T1, T2> implements BiConsumer {

    public final ValueCounter counter;

    public ValueCounterConsumer(ValueCounter counter) {
        this.counter = counter;
    }

    @Override
    public void accept(Object value, Object error) {
        Long longValue = (Long) value;
        Throwable throwable = (Throwable) error;
        if (longValue != null) {
            counter.update(longValue);
        }
    }
}
