package inject;

/** Supplies an object on demand, as a dependency provider does. */
public interface ObjectProvider<T> {
    T provide();
}
