/*
 * Combines the latest products and purchased-bundle resources into one state through
 * ResourceHelper.combineStates, for runWhenBundlesLoaded.
 */
package app.hub;

import app.ads.ResourceHelper;
import app.core.Resource;
import io.reactivex.rxjava3.functions.BiFunction;

public final class ResultMerger<T1, T2, R> implements BiFunction {
    public static final ResultMerger INSTANCE = new ResultMerger<>();

    @Override
    public Object apply(Object o, Object o1) {
        Resource var1 = (Resource) o;
        Resource var2 = (Resource) o1;
        return ResourceHelper.combineStates(var1, var2);
    }
}
