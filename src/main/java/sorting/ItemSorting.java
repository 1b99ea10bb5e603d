package sorting;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.Comparator;

/**
 * Orders of the items a profile lists.
 */
public final class ItemSorting {

    private ItemSorting() {
    }

    /**
     * Collections in the order the screens show them: the default collection first, then by type
     * (built-in, owned, shared), then by name ignoring case; a missing name sorts last.
     */
    public static final class DefaultComparator implements Comparator<Object> {
        @Override
        public int compare(Object a, Object b) {
            Collection first = (Collection) a;
            Collection second = (Collection) b;
            if (first.isDefault() != second.isDefault()) {
                return first.isDefault() ? -1 : 1;
            }
            if (first.type != second.type) {
                return Integer.compare(first.type, second.type);
            }
            if (first.name == null || second.name == null) {
                return first.name == null ? (second.name == null ? 0 : 1) : -1;
            }
            return first.name.compareToIgnoreCase(second.name);
        }
    }
}
