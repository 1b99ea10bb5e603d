package catalog.ui;

import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;

import java.util.Comparator;

public final class NewspaperBundleComparator<T> implements Comparator<T> {
    @Override // java.util.Comparator
    public final int compare(T left, T right) {
        // Elements must be kotlin.Pair whose second is a NewspaperBundleInfo. Dates are compared right to
        // left, which reverses the order.
        return kotlin.comparisons.ComparisonsKt.compareValues(((NewspaperBundleInfo) ((kotlin.Pair) right).getSecond()).date, ((NewspaperBundleInfo) ((kotlin.Pair) left).getSecond()).date);
    }
}
