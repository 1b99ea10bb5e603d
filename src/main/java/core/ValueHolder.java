package core;

/**
 * Carries one value that may be null through a stream, which cannot emit null itself; also a
 * mutable cell that callbacks fill in.
 */
public class ValueHolder<T> {

    /** The value held, or null for none. */
    public T value;

    public ValueHolder() {
    }

    public ValueHolder(T value) {
        this.value = value;
    }

    public static <T> ValueHolder<T> of(T value) {
        return new ValueHolder<>(value);
    }
}
