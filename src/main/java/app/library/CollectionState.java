package app.library;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The entries a collection holds as the screen last saw them; listeners replace them when the
 * collection changes.
 */
public class CollectionState {
    public final Set<Object> entries = new LinkedHashSet<>();

    public boolean contains(Object entry) {
        return entries.contains(entry);
    }
}
