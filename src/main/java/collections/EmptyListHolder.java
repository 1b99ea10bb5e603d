/*
 * Holds one shared empty list, kept raw so callers can assign it to any List type.
 */
package collections;

import java.util.Collections;
import java.util.List;

/**
 * The shared immutable empty list.
 */
public final class EmptyListHolder {
    @SuppressWarnings("rawtypes")
    public static final List INSTANCE = Collections.emptyList();

    /**
     * Private, so code outside this class cannot create instances.
     */
    private EmptyListHolder() {
    }
}
