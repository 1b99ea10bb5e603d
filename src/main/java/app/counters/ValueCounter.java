package app.counters;

/** Holds the latest value a source reported (ValueCounterConsumer updates it). */
public final class ValueCounter {
    public long value;

    public void update(long value) {
        this.value = value;
    }
}
