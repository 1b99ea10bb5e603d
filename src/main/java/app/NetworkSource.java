package app;

/**
 * A source of one value. Java callers read it with get(); Kotlin callers use call().
 */
public interface NetworkSource {
    Object get();

    default Object call() {
        return get();
    }
}
