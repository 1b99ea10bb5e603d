package app.core;

/**
 * The outcome of a load that may find nothing: value is what was loaded, or null.
 */
public final class LoadResult<T> {
    public final T value;

    public LoadResult(T value) {
        this.value = value;
    }
}
