/*
 * A mutable one-value holder; dialog listeners share one as a Boolean flag so that only the first
 * click acts.
 */
package app.core;

public final class ValueBox<T> {
    public T value;

    public ValueBox() {
    }

    public ValueBox(T value) {
        this.value = value;
    }
}
