package app.media;

import app.counters.ValueCounter;

public final class ValueCounterConsumer<T1, T2> implements yl.b_2 {

    public final ValueCounter counter;

    public ValueCounterConsumer(ValueCounter counter) {
        this.counter = counter;
    }

    @Override
    public void a(Object value, Object error) {
        Long longValue = (Long) value;
        Throwable throwable = (Throwable) error;
        if (longValue != null) {
            counter.update(longValue);
        }
    }
}
