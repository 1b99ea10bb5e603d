/*
 * Injection provider that returns a new PostPublisher on each get; a publisher has no fields of
 * its own.
 */
package mi;

public final class PostPublisherFactory implements javax.inject.Provider {

    public static final class InstanceHolder {
        public static final PostPublisherFactory INSTANCE = new PostPublisherFactory();
    }

    @Override
    public Object get() {
        return new PostPublisher();
    }
}
