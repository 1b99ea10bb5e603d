package app;

/**
 * A value of the rule interpreter. asDouble is its number form (NaN when it has none).
 */
public interface Value {
    Double asDouble();
}
