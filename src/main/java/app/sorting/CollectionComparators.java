package app.sorting;

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.Comparator;

/**
 * Orders of the user's collections.
 */
public final class CollectionComparators {

    /** By name, ignoring case; collections without a name come last. */
    public static final Comparator<Collection> DEFAULT_ORDER = new Comparator<Collection>() {
        @Override
        public int compare(Collection a, Collection b) {
            if (a.name == null || b.name == null) {
                return a.name == null ? (b.name == null ? 0 : 1) : -1;
            }
            return a.name.compareToIgnoreCase(b.name);
        }
    };

    private CollectionComparators() {
    }
}
