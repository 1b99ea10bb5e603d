package catalog.ui;

import com.evsanor.pressreader.android.publications.model.HubItem;

import java.util.Comparator;

public final class BundleInfoComparator<T> implements Comparator<T> {
    @Override // java.util.Comparator
    public final int compare(T left, T right) {
        // Compares bundle sort names right to left, which reverses the order. Elements must be
        // HubItem.BundleInfo.
        return kotlin.comparisons.ComparisonsKt.compareValues(((HubItem.BundleInfo) right).getBundle().getSortName(), ((HubItem.BundleInfo) left).getBundle().getSortName());
    }
}
