package catalog;

import java.util.List;

/**
 * Returns the first argument as a list; the second is ignored.
 */
public final class SecondListSelector implements yl.c_2 {

    public static final SecondListSelector INSTANCE = new SecondListSelector();

    @Override
    public final Object a(Object obj, Object obj2) {
        return (List) obj;
    }
}
