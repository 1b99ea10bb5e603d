package app.collections;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.Comparator;
import java.util.Set;

/**
 * Holds the keys of the collections the user has selected; a collection list read from the
 * service marks these as selected.
 */
public class CollectionsRepository {

    /** Keys of the selected collections; null when none is selected. */
    public Set<String> selectedKeys;

    /** The default collection first, then the selected ones, then the rest. */
    public static final class CollectionComparator implements Comparator<Collection> {
        @Override
        public int compare(Collection a, Collection b) {
            if (a.isDefault() != b.isDefault()) {
                return a.isDefault() ? -1 : 1;
            }
            if (a.selected != b.selected) {
                return a.selected ? -1 : 1;
            }
            return 0;
        }
    }
}
