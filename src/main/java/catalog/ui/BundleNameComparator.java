/*
 * Sorts Bundle elements by sort name in descending order, since right is compared against left.
 * compareValues ranks null as smallest, so null names come last.
 */
package catalog.ui;

import com.evsanor.pressreader.android.core.catalog.bundles.Bundle;

import java.util.Comparator;

public final class BundleNameComparator<T> implements Comparator<T> {
    @Override // java.util.Comparator
    public final int compare(T left, T right) {
        return kotlin.comparisons.ComparisonsKt.compareValues(((Bundle) right).getSortName(), ((Bundle) left).getSortName());
    }
}
