package app.bundles;

import app.ads.ResourceHelper;
import app.core.Resource;

/**
 * Merges the subscription state with bundlesState. The first argument is the location state and
 * the second is the bundle state, so their order must not change.
 */
public final class StateCombineFunction<T1, T2, R> implements yl.c_2 {
    public static final StateCombineFunction INSTANCE = new StateCombineFunction();

    @Override
    public Object a(Object a, Object b) {
        Resource first = (Resource) a;
        Resource second = (Resource) b;
        e7.p_2.e(first, "a");
        e7.p_2.e(second, "b");
        return ResourceHelper.combineStates(first, second);
    }
}
