package app.util;

import app.common.Releasable;

/**
 * Holds one listener at a time. set replaces it and releases the one it replaces (when that one
 * is Releasable), so at most one listener stays bound.
 */
public final class ListenerHolder<T> {

    public T listener;

    public void set(T newListener) {
        T previous = this.listener;
        if (previous instanceof Releasable && previous != newListener) {
            ((Releasable) previous).release();
        }
        this.listener = newListener;
    }

    public T get() {
        return listener;
    }
}
