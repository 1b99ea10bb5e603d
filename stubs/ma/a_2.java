package ma;

/**
 * Stand-in for Firebase components' Deferred; a_3 is its DeferredHandler (a(provider) = handle).
 */
public interface a_2<T> {
    interface a_3 {
        void a(b_2 provider);
    }
}
