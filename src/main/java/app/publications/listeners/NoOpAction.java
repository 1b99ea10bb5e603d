/*
 * Kotlin zero-argument function that does nothing and returns Unit; NOOP is one shared instance.
 */
package app.publications.listeners;

public final class NoOpAction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
    public static final NoOpAction NOOP = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return kotlin.Unit.INSTANCE;
    }
}
