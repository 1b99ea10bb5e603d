package app.hub;

import app.ads.AdsHelper;
import app.core.Resource;

/**
 * Combines a products result and a purchased result through AdsHelper.merge.
 */
public final class ResultMerger<T1, T2, R> implements yl.c_2 {
    public static final ResultMerger INSTANCE = new ResultMerger<>();

    @Override
    public Object a(Object o, Object o1) {
        Resource var1 = (Resource) o;
        Resource var2 = (Resource) o1;
        return AdsHelper.merge(var1, var2);
    }
}
