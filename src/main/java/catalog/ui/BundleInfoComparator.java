package catalog.ui;

import hub.HubListItem;

import java.util.Comparator;

public final class BundleInfoComparator<T> implements Comparator<T> {
    @Override // java.util.Comparator
    public final int compare(T left, T right) {
        // Compares bundle sort names right to left, which reverses the order. Elements must be
        // HubListItem.BundleGroup.
        return kotlin.comparisons.ComparisonsKt.compareValues(((HubListItem.BundleGroup) right).getBundle().getSortName(), ((HubListItem.BundleGroup) left).getBundle().getSortName());
    }
}
