/*
 * Wraps a double as an interpreter value whose number form is that double itself.
 */
package app;

/**
 * A number value.
 */
public final class NumberValue implements Value {
    public final double value;

    public NumberValue(double value) {
        this.value = value;
    }

    @Override
    public Double asDouble() {
        // Boxed to Double; a stored NaN reads the same as having no number form.
        return value;
    }
}
