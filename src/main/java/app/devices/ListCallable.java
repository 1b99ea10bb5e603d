/*
 * Wraps an already-known list in a Callable so it can feed SingleFromCallable; call returns the
 * same list object every time.
 */
package app.devices;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ListCallable<V> implements Callable {

    public final ArrayList list;

    public ListCallable(ArrayList list) {
        this.list = list;
    }

    @Override
    public Object call() {
        return this.list;
    }
}
