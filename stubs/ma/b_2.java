package ma;

/**
 * Stand-in for Firebase components' Provider under its obfuscated name: get() returns the value.
 */
public interface b_2<T> {
    T get();
}
