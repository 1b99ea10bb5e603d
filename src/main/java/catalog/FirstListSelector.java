package catalog;

import java.util.List;

/**
 * Combiner that keeps the first list and ignores the second; shared stateless instance.
 */
public final class FirstListSelector implements yl.c_2 {
    public static final FirstListSelector INSTANCE = new FirstListSelector();

    @Override
    public final Object a(Object obj, Object obj2) {
        return (List) obj;
    }
}
