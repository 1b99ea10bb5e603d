/*
 * Combiner for combineLatest that joins the service state stream with bundlesState; null inputs
 * throw, and the merge itself is done by ResourceHelper.combineStates, whose data
 * PurchasedBundleFilter reads as a pair.
 */
package app.bundles;

import app.ads.ResourceHelper;
import app.core.Resource;
import io.reactivex.rxjava3.functions.BiFunction;

public final class StateCombineFunction<T1, T2, R> implements BiFunction {
    public static final StateCombineFunction INSTANCE = new StateCombineFunction();

    @Override
    public Object apply(Object a, Object b) {
        Resource first = (Resource) a;
        Resource second = (Resource) b;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(first, "a");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(second, "b");
        return ResourceHelper.combineStates(first, second);
    }
}
