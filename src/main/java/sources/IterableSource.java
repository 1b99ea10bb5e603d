package sources;

import java.util.Iterator;
import java.util.List;

/**
 * A list handed on as an Iterable, so a Single of a list can be flattened into its items.
 */
public class IterableSource<T> implements Iterable<T> {

    public final List<T> list;

    public IterableSource(List<T> list) {
        this.list = list;
    }

    @Override
    public Iterator<T> iterator() {
        return list.iterator();
    }
}
