package app.publications.listeners;

/**
 * Holds no state, so the single NOOP instance can be shared.
 */
public final class NoOpAction extends in.j_2 implements hn.a_2 {
    public static final NoOpAction NOOP = new NoOpAction();

    public NoOpAction() {
        super(0);
    }

    @Override
    public Object invoke() {
        return vm.m_2.a;
    }
}
