package catalog.ui;

import com.evsanor.pressreader.android.core.catalog.bundles.NewspaperBundleInfo;

import java.util.Comparator;

public final class NewspaperBundleComparator<T> implements Comparator<T> {
    @Override // java.util.Comparator
    public final int compare(T left, T right) {
        // Elements must be vm.g_2 whose b is a NewspaperBundleInfo. Dates are compared right to
        // left, which reverses the order.
        return ym.a_2.a(((NewspaperBundleInfo) ((vm.g_2) right).b).date, ((NewspaperBundleInfo) ((vm.g_2) left).b).date);
    }
}
